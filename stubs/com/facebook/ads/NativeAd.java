// Stand-in for the Facebook Audience Network SDK: a native ad, served from the JSON that serve() sets.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {

    private static String served;
    /** The ad made last, with the placement it was made for. */
    public static NativeAd last;

    public final String placementId;
    public boolean destroyed;
    private final List<View> registeredViews = new ArrayList<View>();
    private AdListener adListener;
    private JSONObject ad;

    /**
     * Sets the ad that the next load gets: fields title, subtitle, body, socialContext,
     * callToAction, adChoicesLinkUrl, icon, coverImage and adChoicesIcon (each with url, width,
     * height), and rating (value, scale). None set: the load fails with no fill.
     */
    public static void serve(String json) {
        served = json;
    }

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
        last = this;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Calls back synchronously, within loadAd, with the JSON set by serve, which it then clears;
     * the Audience Network SDK fetches the ad over the network and calls back later.
     */
    public void loadAd() {
        String json = served;
        served = null;
        try {
            if (json == null) {
                adListener.onError(this, new AdError("No fill"));
                return;
            }
            ad = new JSONObject(json);
        } catch (JSONException e) {
            adListener.onError(this, new AdError(e.getMessage()));
            return;
        }
        adListener.onAdLoaded(this);
    }

    public void destroy() {
        unregisterView();
        destroyed = true;
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    /** Each clickable view reports a click; the impression is logged once the view is registered. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onAdClicked(NativeAd.this);
            }
        };
        for (View clickableView : clickableViews) {
            clickableView.setOnClickListener(clickListener);
            registeredViews.add(clickableView);
        }
        // Logs the impression at once, whether or not the view is shown; the Audience Network SDK
        // logs it only after the registered view has been on screen.
        adListener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public Image getAdIcon() {
        return Image.of(ad.optJSONObject("icon"));
    }

    public Image getAdCoverImage() {
        return Image.of(ad.optJSONObject("coverImage"));
    }

    public Image getAdChoicesIcon() {
        return Image.of(ad.optJSONObject("adChoicesIcon"));
    }

    public String getAdChoicesLinkUrl() {
        return ad.optString("adChoicesLinkUrl", null);
    }

    public Rating getAdStarRating() {
        JSONObject rating = ad.optJSONObject("rating");
        return rating == null ? null : new Rating(rating.optDouble("value"), rating.optDouble("scale"));
    }

    public String getAdTitle() {
        return ad.optString("title", null);
    }

    public String getAdSubtitle() {
        return ad.optString("subtitle", null);
    }

    public String getAdBody() {
        return ad.optString("body", null);
    }

    public String getAdSocialContext() {
        return ad.optString("socialContext", null);
    }

    public String getAdCallToAction() {
        return ad.optString("callToAction", null);
    }

    public static class Image {

        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        static Image of(JSONObject image) {
            return image == null ? null : new Image(image.optString("url", null), image.optInt("width"), image.optInt("height"));
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Rating {

        private final double value;
        private final double scale;

        Rating(double value, double scale) {
            this.value = value;
            this.scale = scale;
        }

        public double getValue() {
            return value;
        }

        public double getScale() {
            return scale;
        }
    }
}
