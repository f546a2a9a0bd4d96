package com.nordenor.android.sdk.nativeads;

import android.content.Context;

/** The app's listener for the events of one native ad. */
public interface AdClientNativeAdListener {

    void onLoadedAd(Context context, AdClientNativeAd ad, boolean loaded);

    void onFailedToReceiveAd(Context context, AdClientNativeAd ad, String message);

    void onClickedAd(Context context, AdClientNativeAd ad);

    /**
     * Reports the impression once the ad is shown, not the load.
     */
    void onReceivedAd(Context context, AdClientNativeAd ad);
}
