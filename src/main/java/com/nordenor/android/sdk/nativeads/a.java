/*
 * Base for the listeners that adapters pass their network events through. Each of the four events
 * is logged under the network's name. It is then forwarded unchanged to whatever listener the ad
 * holds at that moment, or dropped after logging when the ad holds none.
 */
package com.nordenor.android.sdk.nativeads;

import android.content.Context;

import com.nordenor.android.sdk.util.AdClientLog;

/**
 * An adapter's listener: logs each event with the network's name and hands it on to the listener
 * that the app set on the ad.
 */
public abstract class a {

    /**
     * Used only as the log label: the enum's name appears in brackets, as in "[FACEBOOK][NATIVE]:
     * onClickedAd".
     */
    private final com.nordenor.android.sdk.type.a network;

    public a(com.nordenor.android.sdk.type.a network) {
        this.network = network;
    }

    public void onLoadedAd(Context context, AdClientNativeAd ad, boolean loaded) {
        AdClientNativeAdListener listener = log(ad, "onLoadedAd");
        if (listener != null) {
            listener.onLoadedAd(context, ad, loaded);
        }
    }

    public void onFailedToReceiveAd(Context context, AdClientNativeAd ad, String message) {
        AdClientNativeAdListener listener = log(ad, "onFailedToReceiveAd " + message);
        if (listener != null) {
            listener.onFailedToReceiveAd(context, ad, message);
        }
    }

    public void onClickedAd(Context context, AdClientNativeAd ad) {
        AdClientNativeAdListener listener = log(ad, "onClickedAd");
        if (listener != null) {
            listener.onClickedAd(context, ad);
        }
    }

    public void onReceivedAd(Context context, AdClientNativeAd ad) {
        AdClientNativeAdListener listener = log(ad, "onReceivedAd");
        if (listener != null) {
            listener.onReceivedAd(context, ad);
        }
    }

    /**
     * Reads the listener anew for each event, so a listener set or replaced after load still gets
     * the later events; gives null when the app set none.
     */
    private AdClientNativeAdListener log(AdClientNativeAd ad, String event) {
        AdClientLog.d("AdClientSDK", "[" + network + "][NATIVE]: " + event);
        return ad.getListener();
    }
}
