// Stand-in for the InMobi SDK: a native ad whose content is the JSON that serve() sets.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

public class InMobiNative {

    public interface NativeAdListener {

        void onAdLoadSucceeded(InMobiNative inMobiNative);

        void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus);

        void onAdDismissed(InMobiNative inMobiNative);

        void onAdDisplayed(InMobiNative inMobiNative);

        void onUserLeftApplication(InMobiNative inMobiNative);
    }

    public interface NativeAdEventsListener {

        void onAdImpressed(InMobiNative inMobiNative);
    }

    /** The ad bound to each view, until it is unbound. */
    public static final Map<View, InMobiNative> BOUND = new WeakHashMap<View, InMobiNative>();
    private static String served;

    public final long placementId;
    private final Activity activity;
    private final NativeAdListener listener;
    private NativeAdEventsListener eventsListener;
    private Object content;

    /** Sets the content that the next load gets, as is. None set: the load fails with no fill. */
    public static void serve(String json) {
        served = json;
    }

    public InMobiNative(Activity activity, long placementId, NativeAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Calls back before returning, with the serve() content; InMobi fetches the ad from its
     * servers.
     */
    public void load() {
        content = served;
        served = null;
        if (content == null) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
        } else {
            listener.onAdLoadSucceeded(this);
        }
    }

    public Object getAdContent() {
        return content;
    }

    public void setNativeAdEventListener(NativeAdEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    /** Tracks the view: once it is shown while still bound to this ad, the impression is reported. */
    public static void bind(final View view, final InMobiNative inMobiNative) {
        BOUND.put(view, inMobiNative);
        view.post(new Runnable() {
            @Override
            public void run() {
                if (BOUND.get(view) == inMobiNative && view.isShown() && inMobiNative.eventsListener != null) {
                    inMobiNative.eventsListener.onAdImpressed(inMobiNative);
                }
            }
        });
    }

    public static void unbind(View view) {
        BOUND.remove(view);
    }

    /** Opens the content's landingURL in a browser; the user then leaves the app. */
    public void reportAdClickAndOpenLandingPage(Map<String, String> extras) {
        // Reports no click here, unlike InMobi, which records it before opening the page.
        try {
            String landingUrl = new JSONObject((String) content).getString("landingURL");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl)));
        } catch (JSONException e) {
            return;
        }
        listener.onUserLeftApplication(this);
    }
}
