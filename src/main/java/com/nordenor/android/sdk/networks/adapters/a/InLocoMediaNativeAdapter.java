/*
 * Adapts an InLocoMedia native ad to the SDK's native ad model. load() configures and initialises
 * the InLocoMedia SDK, then requests an ad with targeting applied. The first callback either
 * stores the response and fills text and image assets, or reports a failure. render() routes
 * clicks through the stored response. Impressions are sent once, explicitly, through
 * sendImpressionsFromSupportNetwork.
 */
package com.nordenor.android.sdk.networks.adapters.a;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdView;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.AdRequest;
import com.inlocomedia.android.ads.InLocoMedia;
import com.inlocomedia.android.ads.InLocoMediaOptions;
import com.inlocomedia.android.ads.nativeads.NativeAdManager;
import com.inlocomedia.android.ads.nativeads.NativeAdResponse;

public class InLocoMediaNativeAdapter extends com.nordenor.android.sdk.nativeads.j {
    private String appId;
    private String adUnitId;
    /**
     * Null until a non-null response arrives. Clicks and impressions are ignored while it is null.
     */
    private NativeAdResponse mNativeAdResponse;

    public InLocoMediaNativeAdapter(@NonNull Context context, @NonNull AdClientNativeAd adClientNativeAd, String appId, String adUnitId) throws Exception {
        super(context, adClientNativeAd);
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    @Override
    public void load(@NonNull final Context context) throws Exception {
        // The options are set before InLocoMedia.init, since init receives them.
        InLocoMediaOptions inLocoMediaOptions = InLocoMediaOptions.getInstance(context);
        inLocoMediaOptions.setAdsKey(appId);
        if (AbstractAdClientView.isTestMode()) {
            inLocoMediaOptions.setLogEnabled(true);
            // Registers testDevice as a development device only when the SDK runs in test mode.
            inLocoMediaOptions.setDevelopmentDevices(new String[]{testDevice});
        }
        InLocoMedia.init(context, inLocoMediaOptions);
        AdRequest adRequest = new AdRequest();
        adRequest.setAdUnitId(adUnitId);
        TargetingParams targetingParams = getNativeAd().getParamParser().c();
        // The request returned by the helper replaces the local one and is the one actually sent.
        adRequest = com.nordenor.android.sdk.networks.adapters.j.a.addTargetingToAdRequest(targetingParams, adRequest);
        NativeAdManager.requestAd(context, adRequest, new NativeAdManager.RequestListener() {
            @Override
            public void onAdReceived(NativeAdResponse nativeAdResponse) {
                AdClientLog.d("AdClientSDK", "[IN_LOCO_MEDIA][NATIVE]: onAdReceived");
                // Only the first callback, success or error, is acted on. The shared flag makes
                // any later callback a no-op.
                if (!isReceivedCallback) {
                    isReceivedCallback = true;
                    if (nativeAdResponse != null) {
                        // The response carries no image sizes, so width and height are passed as
                        // 0.
                        addImageAsset("icon_img", new com.nordenor.android.sdk.nativeads.e(nativeAdResponse.getIconUrl(), 0, 0));
                        addImageAsset("main_img", new com.nordenor.android.sdk.nativeads.e(nativeAdResponse.getMainImageUrl(), 0, 0));
                        addTextAsset("title_asset", nativeAdResponse.getTitle());
                        addTextAsset("subtitle_asset", nativeAdResponse.getHighlightText());
                        addTextAsset("description_asset", nativeAdResponse.getDescription());
                        addTextAsset("rating_asset", String.valueOf(nativeAdResponse.getRating()));
                        addTextAsset("cta_asset", nativeAdResponse.getCallToAction());
                        // The response is stored before onLoadedAd so that render and impression
                        // calls can already use it.
                        InLocoMediaNativeAdapter.this.mNativeAdResponse = nativeAdResponse;
                        abstractNativeAdListener.onLoadedAd(context, InLocoMediaNativeAdapter.this.nativeAd, true);
                    } else {
                        abstractNativeAdListener.onFailedToReceiveAd(context, InLocoMediaNativeAdapter.this.nativeAd, "[IN_LOCO_MEDIA][NATIVE]: Failed to receive ad, empty response");
                    }

                }

            }

            @Override
            public void onAdError(AdError adError) {
                AdClientLog.d("AdClientSDK", "[IN_LOCO_MEDIA][NATIVE]: onAdError " + (adError != null ? adError.toString() : "Failed to receive ad"));
                if (!isReceivedCallback) {
                    isReceivedCallback = true;
                    abstractNativeAdListener.onFailedToReceiveAd(context, InLocoMediaNativeAdapter.this.nativeAd, adError != null ? adError.toString() : "Failed to receive ad");
                }
            }
        });
    }

    @Override
    protected void render(@NonNull AdClientNativeAdView adClientNativeAdView) {
        adClientNativeAdView.setCurrentSupportView(null);
        getNativeAd().getRenderer().setOnClickListener(adClientNativeAdView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickedAd is reported only when performClick returns true.
                if (mNativeAdResponse != null && mNativeAdResponse.performClick(v.getContext())) {
                    abstractNativeAdListener.onClickedAd(v.getContext(), getNativeAd());
                }
            }
        });
        // This network supplies no privacy icon, so the flag is cleared on every render.
        setSupportNetworkHasPrivacyIcon(false);
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        // Returns false because no network callback ever sets the minimal-show flag for this
        // adapter.
        return false;
    }

    @Override
    public synchronized void sendImpressionsFromSupportNetwork(@NonNull AdClientNativeAdView adClientNativeAdView) {
        // Synchronized, with the flag set before the network call, so repeated calls register at
        // most one impression, and only after an ad has loaded.
        if (!isImpressionsSentBySupportNetwork() && mNativeAdResponse != null) {
            setImpressionsSentBySupportNetwork(true);
            mNativeAdResponse.registerImpression(adClientNativeAdView.getContext());
            abstractNativeAdListener.onReceivedAd(adClientNativeAdView.getContext(), this.getNativeAd());
        }
    }

    /**
     * Shared by the request callbacks, click handling and impression sending, all tagged with the
     * IN_LOCO_MEDIA network type.
     */
    private final com.nordenor.android.sdk.nativeads.a abstractNativeAdListener = new com.nordenor.android.sdk.nativeads.a(com.nordenor.android.sdk.type.a.IN_LOCO_MEDIA) {};
    private String testDevice = "3EAB3AE2419CA1A0C837FCC24ECC9E8";
    private boolean isReceivedCallback = false;
}
