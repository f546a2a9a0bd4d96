// Stand-in for the In Loco Media SDK: a served native ad.
package com.inlocomedia.android.ads.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

public class NativeAdResponse {

    /** The response made last, with the impressions registered for it. */
    public static NativeAdResponse last;

    public int impressions;
    private final JSONObject ad;

    NativeAdResponse(JSONObject ad) {
        this.ad = ad;
        last = this;
    }

    public String getIconUrl() {
        return ad.optString("iconUrl", null);
    }

    public String getMainImageUrl() {
        return ad.optString("mainImageUrl", null);
    }

    public String getTitle() {
        return ad.optString("title", null);
    }

    public String getHighlightText() {
        return ad.optString("highlightText", null);
    }

    public String getDescription() {
        return ad.optString("description", null);
    }

    public float getRating() {
        return (float) ad.optDouble("rating");
    }

    public String getCallToAction() {
        return ad.optString("callToAction", null);
    }

    /** Opens the ad's click URL in a browser; false when it has none. */
    public boolean performClick(Context context) {
        String clickUrl = ad.optString("clickUrl", null);
        if (clickUrl == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Only counts here; the real SDK reports the impression to its servers.
     */
    public void registerImpression(Context context) {
        impressions++;
    }
}
