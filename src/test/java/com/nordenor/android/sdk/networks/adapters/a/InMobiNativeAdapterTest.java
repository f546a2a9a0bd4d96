/*
 * Checks InMobiNativeAdapter. Load initialises the InMobi SDK with the account id and the
 * targeting that is set, and turns the JSON content into assets and the click URL; it fails on no
 * fill or bad JSON. Rendering binds the view so the impression and clicks are reported, and
 * destroy unbinds it. InMobiSdk keeps its values in static fields, so a test sees whatever earlier
 * loads left there.
 */
package com.nordenor.android.sdk.networks.adapters.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.nordenor.android.sdk.type.Gender;
import com.nordenor.android.sdk.type.TargetingParams;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InMobiNativeAdapterTest {

    private static final String AD = "{title:'Title', cta:'Install', icon:{url:'icon.png', width:50, height:50}, rating:4.5, landingURL:'http://landing/'}";
    private final NativeAdFixture f = new NativeAdFixture();
    /**
     * JUnit makes a new test instance for each test, so this targeting and the fixture start empty
     * every time, unlike InMobiSdk's static state.
     */
    private final TargetingParams targeting = new TargetingParams();

    private InMobiNativeAdapter load(String ad) throws Exception {
        InMobiNative.serve(ad);
        // "app" is expected as InMobiSdk's account id.
        InMobiNativeAdapter adapter = new InMobiNativeAdapter(f.activity, f.ad, "app", 7);
        adapter.load(f.activity);
        return adapter;
    }

    @Test
    public void loadInitialisesTheSdkAndTurnsTheContentIntoAssets() throws Exception {
        Location location = new Location("gps");
        targeting.setLocation(location);
        targeting.setBirthYear(1990);
        targeting.setGender(Gender.MALE);
        targeting.setInterests(Arrays.asList("cars", "games"));
        f.ad.setTargetingParams(targeting);
        InMobiNativeAdapter adapter = load(AD);
        assertEquals("app", InMobiSdk.accountId);
        assertSame(location, InMobiSdk.location);
        assertEquals(1990, InMobiSdk.yearOfBirth);
        assertEquals(InMobiSdk.Gender.MALE, InMobiSdk.gender);
        // Interests reach InMobi as one comma-joined string.
        assertEquals("cars,games", InMobiSdk.interests);
        assertEquals("[loaded]", f.events.toString());
        assertEquals("Title", adapter.getTextAsset("title_asset"));
        assertEquals(50, adapter.getImageAsset("icon_img").getWidth());
        assertEquals("4.5", adapter.getTextAsset("rating_asset"));
        assertEquals("http://landing/", adapter.getClickUrl());
        // A second load with nothing served adds a no-fill failure to the same event list.
        load(null);
        assertEquals("[loaded, failed: No fill]", f.events.toString());
    }

    @Test
    public void contentThatIsNoJsonFailsAndAMissingRatingIsNaN() throws Exception {
        // remove(0) both checks the parse failure and takes it off the list. A rating missing from
        // the content becomes the text "NaN", unlike Facebook, where it gives no asset.
        load("no json");
        assertTrue(f.events.remove(0).startsWith("failed: "));
        assertEquals("NaN", load("{}").getTextAsset("rating_asset"));
    }

    @Test
    public void targetingSendsOnlyWhatIsSetAndFallsBackOnTheDeviceLocation() throws Exception {
        // Set directly beforehand: with the birth year left at 0, the adapter must not overwrite
        // 1980, while the gender that is set is sent.
        InMobiSdk.setYearOfBirth(1980);
        targeting.setGender(Gender.FEMALE);
        f.ad.setTargetingParams(targeting);
        load(AD);
        assertEquals(1980, InMobiSdk.yearOfBirth);
        assertEquals(InMobiSdk.Gender.FEMALE, InMobiSdk.gender);

        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(-23.5);
        Shadows.shadowOf((LocationManager) f.activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, device);
        // With no targeting at all, the location must come from the device's last known GPS
        // location set just above.
        f.ad.setTargetingParams(null);
        load(AD);
        assertEquals(-23.5, InMobiSdk.location.getLatitude(), 0);
    }

    @Test
    public void renderBindsTheViewForImpressionsAndClicksOpenTheLandingPage() throws Exception {
        InMobiNativeAdapter adapter = load(AD);
        adapter.renderView(f.view);
        // Runs the tasks queued on the main looper during renderView before the click is made.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        f.cta.performClick();
        assertEquals("[loaded, received, clicked]", f.events.toString());
        assertEquals("http://landing/", f.browsed());
    }

    @Test
    public void destroyUnbindsTheView() throws Exception {
        InMobiNativeAdapter adapter = load(AD);
        adapter.renderView(f.view);
        adapter.destroy();
        assertNull(InMobiNative.BOUND.get(f.view));
    }

    @Test(expected = Exception.class)
    public void refusesAContextThatIsNoActivity() throws Exception {
        new InMobiNativeAdapter(f.activity.getApplication(), f.ad, "app", 7);
    }
}
