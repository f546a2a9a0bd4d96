/*
 * Checks InLocoMediaNativeAdapter. Load starts the In Loco Media SDK with the ads key and the
 * test-mode options, and requests the ad unit with the app's interests as keywords. Only the
 * adapter's first load result is reported. Rendering twice still sends a single impression, and a
 * click opens the ad's click URL.
 */
package com.nordenor.android.sdk.networks.adapters.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.inlocomedia.android.ads.InLocoMedia;
import com.inlocomedia.android.ads.nativeads.NativeAdManager;
import com.inlocomedia.android.ads.nativeads.NativeAdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InLocoMediaNativeAdapterTest {

    private static final String AD = "{title:'Title', callToAction:'Install', iconUrl:'icon.png', rating:4.5, clickUrl:'http://click/'}";
    private final NativeAdFixture f = new NativeAdFixture();

    private InLocoMediaNativeAdapter load(String ad) throws Exception {
        NativeAdManager.serve(ad);
        // "key" is expected as the SDK's ads key and "unit" as the request's ad unit.
        InLocoMediaNativeAdapter adapter = new InLocoMediaNativeAdapter(f.activity, f.ad, "key", "unit");
        adapter.load(f.activity);
        return adapter;
    }

    @Test
    public void loadStartsTheSdkAndRequestsATargetedAd() throws Exception {
        // The test-mode flag is static, so it is turned off again right after load, before any
        // assertion can fail and leave it on for other tests.
        AbstractAdClientView.setTestMode(true);
        TargetingParams targeting = new TargetingParams();
        targeting.setInterests(Arrays.asList("cars"));
        f.ad.setTargetingParams(targeting);
        InLocoMediaNativeAdapter adapter = load(AD);
        AbstractAdClientView.setTestMode(false);
        assertEquals("key", InLocoMedia.options.adsKey);
        assertTrue(InLocoMedia.options.logEnabled);
        assertArrayEquals(new String[]{"3EAB3AE2419CA1A0C837FCC24ECC9E8"}, InLocoMedia.options.developmentDevices);
        assertEquals("unit", NativeAdManager.lastRequest.adUnitId);
        assertEquals(Arrays.asList("cars"), NativeAdManager.lastRequest.keywords);
        assertEquals("[loaded]", f.events.toString());
        assertEquals("Title", adapter.getTextAsset("title_asset"));
        assertEquals("icon.png", adapter.getImageAsset("icon_img").getUrl());
        assertEquals("4.5", adapter.getTextAsset("rating_asset"));
    }

    @Test
    public void onlyTheFirstCallbackReports() throws Exception {
        // The first load fails with no fill; a second load on the same adapter, which would
        // succeed, must add no event.
        InLocoMediaNativeAdapter adapter = load(null);
        NativeAdManager.serve(AD);
        adapter.load(f.activity);
        assertEquals("[failed: NO_FILL]", f.events.toString());
    }

    @Test
    public void renderSendsOneImpressionAndReportsClicks() throws Exception {
        InLocoMediaNativeAdapter adapter = load(AD);
        adapter.renderView(f.view);
        // The second render must neither count another impression nor report another received
        // event.
        adapter.renderView(f.view);
        f.cta.performClick();
        assertEquals(1, NativeAdResponse.last.impressions);
        assertEquals("[loaded, received, clicked]", f.events.toString());
        assertEquals("http://click/", f.browsed());
    }
}
