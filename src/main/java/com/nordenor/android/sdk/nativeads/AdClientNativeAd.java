package com.nordenor.android.sdk.nativeads;

import android.content.Context;

import com.nordenor.android.sdk.type.TargetingParams;

/** The app's handle on a native ad: its renderer, its listener and its targeting. */
public class AdClientNativeAd {

    private AdClientNativeAdRenderer renderer;
    private AdClientNativeAdListener listener;
    private TargetingParams targetingParams;

    public AdClientNativeAd(Context context) {
        // Stores the application context, not the Activity, in the shared location source; every
        // new ad overwrites it.
        com.nordenor.android.sdk.a.a.a().setContext(context.getApplicationContext());
    }

    public AdClientNativeAdRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(AdClientNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public AdClientNativeAdListener getListener() {
        return listener;
    }

    public void setListener(AdClientNativeAdListener listener) {
        this.listener = listener;
    }

    public void setTargetingParams(TargetingParams targetingParams) {
        this.targetingParams = targetingParams;
    }

    public ParamParser getParamParser() {
        // A new parser on each call reads the targeting only when asked, so a later
        // setTargetingParams is still seen.
        return new ParamParser();
    }

    /** Hands the targeting that the app set to the adapters. */
    public class ParamParser {

        /**
         * Null when the app set no targeting.
         */
        public TargetingParams c() {
            return targetingParams;
        }
    }
}
