/*
 * Adapts an InMobi native ad to the SDK's native ad model. load() initialises the InMobi SDK with
 * targeting, builds an InMobiNative bound to the Activity, and on success parses the ad's JSON
 * content into assets. render() binds the ad to the view and keeps only a weak reference to that
 * view. The same reference lets later callbacks report clicks and lets destroy() unbind, so both
 * depend on render having run. Impressions arrive through an event listener that sets the SDK's
 * minimal-show and impression flags.
 */
package com.nordenor.android.sdk.networks.adapters.a;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdView;
import com.nordenor.android.sdk.type.Gender;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.util.AdClientLog;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class InMobiNativeAdapter extends com.nordenor.android.sdk.nativeads.j {

    private String applicationId;
    private long placementId;
    private InMobiNative inMobiNative;
    /**
     * Weak, so the adapter does not keep a discarded view alive. It stays null until render()
     * runs, and click reporting and unbinding are skipped while it is null or cleared.
     */
    WeakReference<AdClientNativeAdView> viewReference;

    /**
     * An Activity is required because load() casts the Context to Activity when building the
     * InMobiNative.
     */
    public InMobiNativeAdapter(Context context, AdClientNativeAd adClientNativeAd, String applicationId, long placementId) throws Exception {
        super(context, adClientNativeAd);
        this.applicationId = applicationId;
        this.placementId = placementId;
        if (!(context instanceof Activity)) {
            throw new Exception("Context not is instance of Activity");
        }
    }

    @Override
    public void load(@NonNull final Context context) throws Exception {
        // The SDK and its targeting are set up before the InMobiNative is created and loaded.
        init(context, applicationId, getNativeAd().getParamParser().c());
        inMobiNative = new InMobiNative((Activity) context, placementId, new InMobiNative.NativeAdListener() {

            com.nordenor.android.sdk.nativeads.a abstractNativeAdListener = new com.nordenor.android.sdk.nativeads.a(com.nordenor.android.sdk.type.a.IN_MOBI_V3) {
            };

            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative) {
                // Content parsing can throw. The exception message is reported as a load failure
                // instead of escaping the callback.
                try {
                    fillNativeAdContent(inMobiNative);
                    abstractNativeAdListener.onLoadedAd(context, getNativeAd(), true);
                } catch (Exception ex) {
                    abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), ex.getMessage());
                }
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getMessage() : null);
            }

            @Override
            public void onAdDismissed(InMobiNative inMobiNative) {
                AdClientLog.d("AdClientSDK", "[InMobi] onAdDisplayed");
            }

            @Override
            public void onAdDisplayed(InMobiNative inMobiNative) {

            }

            @Override
            public void onUserLeftApplication(InMobiNative inMobiNative) {
                AdClientLog.d("AdClientSDK", "[InMobi] onUserLeftApplication");
                if(viewReference != null && viewReference.get() != null) {
                    abstractNativeAdListener.onClickedAd(viewReference.get().getContext(), getNativeAd());
                }
            }
        });
        inMobiNative.load();
    }

    @Override
    public void destroy() {
        // Unbinds only if a rendered view still exists. If render never ran, there is nothing to
        // unbind.
        super.destroy();
        if (viewReference != null && viewReference.get() != null) {
            InMobiNative.unbind(viewReference.get());
        }
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        // Returns true because onAdImpressed in render() sets the minimal-show flag.
        return true;
    }

    @Override
    protected synchronized void render(@NonNull final AdClientNativeAdView adClientNativeAdView) {
        adClientNativeAdView.setCurrentSupportView(null);
        if (inMobiNative != null) {
            // Binds first, then stores the view weakly for later click reporting and unbinding.
            InMobiNative.bind(adClientNativeAdView, inMobiNative);
            viewReference = new WeakReference<AdClientNativeAdView>(adClientNativeAdView);
            inMobiNative.setNativeAdEventListener(new InMobiNative.NativeAdEventsListener() {
                @Override
                public void onAdImpressed(InMobiNative inMobiNative) {

                    AdClientLog.d("AdClientSDK", "[InMobi] [NATIVE]: onAdImpressed");
                    com.nordenor.android.sdk.nativeads.a abstractNativeAdListener = new com.nordenor.android.sdk.nativeads.a(com.nordenor.android.sdk.type.a.IN_MOBI_V3) {};
                    // InMobi's impression satisfies the minimal-show wait and marks the impression
                    // as already sent, before the SDK listener is told the ad was shown.
                    setShowedMinimalTimeFromSupportNetwork(true);
                    setImpressionsSentBySupportNetwork(true);
                    abstractNativeAdListener.onReceivedAd(adClientNativeAdView.getContext(), getNativeAd());
                }
            });
            getNativeAd().getRenderer().setOnClickListener(adClientNativeAdView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the click to InMobi with no extra parameters. The SDK listener is
                    // notified later, from onUserLeftApplication.
                    inMobiNative.reportAdClickAndOpenLandingPage(new HashMap<String, String>());
                }
            });
        }
    }


    private void init(Context context, String accountId, TargetingParams targetingParams) {
        InMobiSdk.init(context, accountId);
        if (targetingParams != null) {
            // Location comes from explicit targeting first. Otherwise the location from
            // com.nordenor.android.sdk.a.a is used if there is one.
            if (targetingParams.getLocation() != null) {
                InMobiSdk.setLocation(targetingParams.getLocation());
            } else if (com.nordenor.android.sdk.a.a.a().c() != null) {
                InMobiSdk.setLocation(com.nordenor.android.sdk.a.a.a().c());
            }
            // In this step, you can pass the InMobiSdk any optional demographic attributes that you have collected in your app.
            InMobiSdk.setAge(targetingParams.getAge());
            if (targetingParams.getBirthYear() > 0) {
                InMobiSdk.setYearOfBirth(targetingParams.getBirthYear());
            }
            if (targetingParams.getGender() != null) {
                // Any non-null gender other than MALE is sent as FEMALE.
                InMobiSdk.setGender(targetingParams.getGender() == Gender.MALE ? InMobiSdk.Gender.MALE : InMobiSdk.Gender.FEMALE);
            }
            if (targetingParams.getInterests() != null) {
                // Interests are sent as one comma-separated string, for example sports and music
                // become "sports,music".
                InMobiSdk.setInterests(TextUtils.join(",", targetingParams.getInterests()));
            }
            if (targetingParams.getLanguage() != null) {
                InMobiSdk.setLanguage(targetingParams.getLanguage());
            }
        } else if (com.nordenor.android.sdk.a.a.a().c() != null) {
            InMobiSdk.setLocation(com.nordenor.android.sdk.a.a.a().c());
        }
    }

    /**
     * Expects the ad content to be a String holding a JSON object. Anything else, or invalid JSON,
     * throws, and the load callback turns that into a failure.
     */
    private void fillNativeAdContent(InMobiNative inMobiNative) throws Exception {

            // get the response from the content field
            if (inMobiNative.getAdContent() != null && (inMobiNative.getAdContent() instanceof String)) {
                JSONObject contentJsonObject = new JSONObject((String) inMobiNative.getAdContent());
                JSONObject imageJsonObject = contentJsonObject.optJSONObject("icon");
                if (imageJsonObject != null) {
                    // A missing url becomes null, and a missing width or height becomes 0.
                    addImageAsset("icon_img", new com.nordenor.android.sdk.nativeads.e(imageJsonObject.optString("url", null), imageJsonObject.optInt("width"), imageJsonObject.optInt("height")));
                }
                imageJsonObject = contentJsonObject.optJSONObject("screenshots");
                if (imageJsonObject != null) {
                    addImageAsset("main_img", new com.nordenor.android.sdk.nativeads.e(imageJsonObject.optString("url", null), imageJsonObject.optInt("width"), imageJsonObject.optInt("height")));
                }
                // optString without a default yields an empty string, not null, when a key is
                // missing.
                addTextAsset("title_asset", contentJsonObject.optString("title"));
                // Subtitle and sponsored assets are always set to null, since the JSON provides no
                // source for them.
                addTextAsset("subtitle_asset", null);
                addTextAsset("description_asset", contentJsonObject.optString("description"));
                // A missing rating makes optDouble return NaN, so the text becomes "NaN".
                addTextAsset("rating_asset", String.valueOf(contentJsonObject.optDouble("rating")));
                addTextAsset("sponsored_asset", null);
                addTextAsset("cta_asset", contentJsonObject.optString("cta"));
                // The landing URL is stored as the click URL, or an empty string if absent.
                setClickUrl(contentJsonObject.optString("landingURL"));
            } else {
                throw new Exception("No valid content");
            }

    }
}
