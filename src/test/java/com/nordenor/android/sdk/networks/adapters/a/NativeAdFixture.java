/*
 * Builds the shared starting state for adapter tests. It records the ad's listener events as
 * strings, in the order they arrive, so a test can compare them with a text such as "[loaded,
 * received, clicked]".
 */
package com.nordenor.android.sdk.networks.adapters.a;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdListener;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * What each adapter test starts from: an Activity showing an ad view whose title, call to action
 * and privacy icon are bound through the renderer, and an ad whose listener records its events.
 */
class NativeAdFixture implements AdClientNativeAdListener {

    final List<String> events = new ArrayList<String>();
    /**
     * setup() takes the Activity through create, start and resume, so the adapters receive a
     * running Activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final AdClientNativeAdView view = new AdClientNativeAdView(activity);
    final TextView cta = new TextView(activity);
    final ImageView privacyIcon = new ImageView(activity);
    final AdClientNativeAd ad = new AdClientNativeAd(activity);

    /**
     * The ad view has no title view, so only the call to action and the privacy icon are bound,
     * under ids 1 and 2.
     */
    NativeAdFixture() {
        AdClientNativeAdRenderer renderer = new AdClientNativeAdRenderer();
        cta.setId(1);
        privacyIcon.setId(2);
        renderer.setViewId("cta_asset", 1);
        renderer.setViewId("privacy_icon_img_asset", 2);
        view.addView(cta);
        view.addView(privacyIcon);
        activity.setContentView(view);
        ad.setRenderer(renderer);
        ad.setListener(this);
    }

    /**
     * Returns the data URI of the next activity started from the fixture's Activity and takes it
     * off Robolectric's queue; throws a NullPointerException when none was started.
     */
    String browsed() {
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString();
    }

    public void onLoadedAd(Context context, AdClientNativeAd ad, boolean loaded) {
        events.add("loaded");
    }

    public void onFailedToReceiveAd(Context context, AdClientNativeAd ad, String message) {
        events.add("failed: " + message);
    }

    public void onClickedAd(Context context, AdClientNativeAd ad) {
        events.add("clicked");
    }

    public void onReceivedAd(Context context, AdClientNativeAd ad) {
        events.add("received");
    }
}
