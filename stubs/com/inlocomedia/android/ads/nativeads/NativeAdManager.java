// Stand-in for the In Loco Media SDK: native ad requests, answered with the JSON that serve() sets.
package com.inlocomedia.android.ads.nativeads;

import android.content.Context;

import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.AdRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdManager {

    public interface RequestListener {

        void onAdReceived(NativeAdResponse nativeAdResponse);

        void onAdError(AdError adError);
    }

    public static AdRequest lastRequest;
    private static String served;

    /**
     * Sets the ad that the next request gets: fields iconUrl, mainImageUrl, title, highlightText,
     * description, rating, callToAction and clickUrl. None set: the request fails with no fill.
     */
    public static void serve(String json) {
        served = json;
    }

    /**
     * Answers from serve() at once; the real SDK fetches ads over the network.
     */
    public static void requestAd(Context context, AdRequest adRequest, RequestListener listener) {
        lastRequest = adRequest;
        String json = served;
        served = null;
        if (json == null) {
            listener.onAdError(new AdError("NO_FILL"));
            return;
        }
        try {
            listener.onAdReceived(new NativeAdResponse(new JSONObject(json)));
        } catch (JSONException e) {
            listener.onAdError(new AdError("INVALID_RESPONSE"));
        }
    }
}
