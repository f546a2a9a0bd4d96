/*
 * Shows the steps an app takes for a Facebook native ad. It lays out views with ids, binds those
 * ids to asset keys in a renderer and gives the ad a listener that prints each event. It then
 * loads, renders and clicks through FacebookNativeAdapter, prints the assets and destroys the
 * adapter. The listener is set before load so that it sees the loaded event. The views are added
 * to the ad view before rendering, because the renderer finds them there by id.
 */
package com.nordenor.android.sdk.example;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdListener;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdView;
import com.nordenor.android.sdk.nativeads.e;
import com.nordenor.android.sdk.networks.adapters.a.FacebookNativeAdapter;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's part: shows a Facebook native ad, served by the stand-in, and clicks it. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdExample {

    @Test
    public void run() throws Exception {
        // The adapter refuses a context that is not an Activity, as its test checks, so a real
        // Activity is built and set up.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdClientNativeAdView adView = new AdClientNativeAdView(activity);
        TextView title = new TextView(activity);
        Button callToAction = new Button(activity);
        ImageView privacyIcon = new ImageView(activity);
        // Ids must be distinct within adView, since the renderer looks each view up by id there;
        // these match the setViewId calls below.
        title.setId(1);
        callToAction.setId(2);
        privacyIcon.setId(3);
        adView.addView(title);
        adView.addView(callToAction);
        adView.addView(privacyIcon);
        activity.setContentView(adView);

        AdClientNativeAdRenderer renderer = new AdClientNativeAdRenderer();
        renderer.setViewId("title_asset", 1);
        renderer.setViewId("cta_asset", 2);
        renderer.setViewId("privacy_icon_img_asset", 3);
        // Also gives the application context to the SDK's shared location source.
        AdClientNativeAd ad = new AdClientNativeAd(activity);
        ad.setRenderer(renderer);
        ad.setListener(new AdClientNativeAdListener() {
            public void onLoadedAd(Context context, AdClientNativeAd ad, boolean loaded) {
                System.out.println("event: loaded");
            }

            public void onFailedToReceiveAd(Context context, AdClientNativeAd ad, String message) {
                System.out.println("event: failed, " + message);
            }

            public void onClickedAd(Context context, AdClientNativeAd ad) {
                System.out.println("event: clicked");
            }

            public void onReceivedAd(Context context, AdClientNativeAd ad) {
                System.out.println("event: impression");
            }
        });

        // Must come before load, which takes the served ad and clears it. The rating of 9 out of
        // 10 is 4.5 on a scale of five, the same scaling the Facebook test expects when it turns 4
        // out of 10 into 2.0.
        NativeAd.serve("{title: 'Ride the coast', body: 'Bikes for rent by the hour.', callToAction: 'Book now', rating: {value: 9, scale: 10},"
                + " icon: {url: 'https://example.com/icon.png', width: 64, height: 64},"
                + " coverImage: {url: 'https://example.com/cover.png', width: 1200, height: 627},"
                + " adChoicesIcon: {url: 'https://example.com/choices.png', width: 20, height: 20}, adChoicesLinkUrl: 'https://example.com/choices'}");
        FacebookNativeAdapter adapter = new FacebookNativeAdapter(activity, ad, "example-placement");
        adapter.load(activity);
        // Rendering registers the bound views, so the impression event prints right after the
        // loaded one; clicking the call to action then prints the clicked event.
        adapter.renderView(adView);
        callToAction.performClick();

        for (String key : new String[]{"title_asset", "description_asset", "rating_asset", "cta_asset"}) {
            System.out.println(key + ": " + adapter.getTextAsset(key));
        }
        // Each of these three image assets must be set, or image.getUrl() throws a
        // NullPointerException; the privacy icon asset is set only with a non-empty
        // adChoicesLinkUrl, as here.
        for (String key : new String[]{"icon_img", "main_img", "privacy_icon_img_asset"}) {
            e image = adapter.getImageAsset(key);
            System.out.println(key + ": " + image.getUrl() + " " + image.getWidth() + "x" + image.getHeight());
        }
        // Clears the adapter's assets; reading them afterwards gives null.
        adapter.destroy();
    }
}
