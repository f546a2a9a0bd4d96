/*
 * Checks FacebookNativeAdapter against a NativeAd that serves JSON. Loading turns the ad into text
 * and image assets, and a missing ad fails with no fill. Rendering reports the impression and
 * clicks and lets the privacy icon open the AdChoices link. Destroy releases both the Facebook ad
 * and the assets.
 */
package com.nordenor.android.sdk.networks.adapters.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FacebookNativeAdapterTest {

    /**
     * A full ad. The rating of 4 out of 10 must come out as "2.0", the same ratio on a scale of
     * five. The non-empty adChoicesLinkUrl makes the privacy icon an asset.
     */
    private static final String AD = "{title:'Title', body:'Body', callToAction:'Install', icon:{url:'icon.png', width:50, height:50},"
            + " coverImage:{url:'main.png', width:1200, height:627}, adChoicesIcon:{url:'choices.png'}, adChoicesLinkUrl:'http://choices/',"
            + " rating:{value:4, scale:10}}";
    private final NativeAdFixture f = new NativeAdFixture();

    /**
     * Each call makes a new adapter on the same fixture, so the events of several loads add up in
     * one list.
     */
    private FacebookNativeAdapter load(String ad) throws Exception {
        NativeAd.serve(ad);
        FacebookNativeAdapter adapter = new FacebookNativeAdapter(f.activity, f.ad, "placement");
        adapter.load(f.activity);
        return adapter;
    }

    @Test
    public void loadTurnsTheServedAdIntoAssets() throws Exception {
        FacebookNativeAdapter adapter = load(AD);
        assertEquals("[loaded]", f.events.toString());
        assertEquals("Title", adapter.getTextAsset("title_asset"));
        assertEquals("Install", adapter.getTextAsset("cta_asset"));
        assertEquals(627, adapter.getImageAsset("main_img").getHeight());
        assertEquals("choices.png", adapter.getImageAsset("privacy_icon_img_asset").getUrl());
        assertEquals("2.0", adapter.getTextAsset("rating_asset"));
        assertEquals("placement", NativeAd.last.placementId);
    }

    @Test
    public void loadWithoutFillFails() throws Exception {
        load(null);
        assertEquals("[failed: No fill]", f.events.toString());
    }

    @Test
    public void renderReportsClicksTheImpressionAndOpensAdChoices() throws Exception {
        FacebookNativeAdapter adapter = load(AD);
        adapter.renderView(f.view);
        f.cta.performClick();
        f.privacyIcon.performClick();
        // The privacy icon click adds no clicked event: with a link set, it opens AdChoices, seen
        // through browsed(), instead of reporting a click.
        assertEquals("[loaded, received, clicked]", f.events.toString());
        assertTrue(adapter.isImpressionsSentBySupportNetwork());
        assertEquals("http://choices/", f.browsed());
    }

    @Test
    public void adChoicesNeedANonEmptyLinkAndRatingIsOptional() throws Exception {
        // An empty link counts as none: there is no privacy icon asset, the icon reports an
        // ordinary click and no activity is started. A missing rating gives no rating asset at
        // all.
        FacebookNativeAdapter adapter = load("{icon:{}, coverImage:{}, adChoicesLinkUrl:''}");
        adapter.renderView(f.view);
        f.privacyIcon.performClick();
        assertNull(adapter.getImageAsset("privacy_icon_img_asset"));
        assertNull(adapter.getTextAsset("rating_asset"));
        assertEquals("[loaded, received, clicked]", f.events.toString());
        assertNull(Shadows.shadowOf(f.activity).getNextStartedActivity());
    }

    @Test
    public void destroyDestroysTheFacebookAdWithTheAssets() throws Exception {
        FacebookNativeAdapter adapter = load(AD);
        adapter.destroy();
        assertTrue(NativeAd.last.destroyed);
        assertNull(adapter.getTextAsset("title_asset"));
    }

    @Test(expected = Exception.class)
    public void refusesAContextThatIsNoActivity() throws Exception {
        new FacebookNativeAdapter(f.activity.getApplication(), f.ad, "placement");
    }
}
