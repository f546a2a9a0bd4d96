/*
 * Adapts a Facebook Audience Network native ad to the SDK's native ad model. load() sets a
 * listener that copies the loaded ad's fields into named text and image assets and reports success
 * or failure. render() then swaps in a second listener for clicks and impressions, registers the
 * view for interaction, and wires the privacy icon. The render step relies on the fbNativeAd
 * created in the constructor having been loaded first.
 */
package com.nordenor.android.sdk.networks.adapters.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.List;

public class FacebookNativeAdapter extends com.nordenor.android.sdk.nativeads.j {

    /**
     * Created in the constructor and never null afterwards. The same object is loaded in load(),
     * bound in render() and released in destroy().
     */
    private NativeAd fbNativeAd;

    /**
     * Rejects any Context that is not an Activity, so the adapter can only be built from an
     * Activity.
     */
    public FacebookNativeAdapter(@NonNull Context context, AdClientNativeAd adClientNativeAd, String placementId) throws Exception {
        super(context, adClientNativeAd);
        if (!(context instanceof Activity)) {
            throw new Exception("Context not is instance of Activity");
        }
        fbNativeAd = new NativeAd(context, placementId);
    }

    @Override
    public void load(@NonNull final Context context) throws Exception {
        // This listener handles only loading. Click and impression callbacks are left empty
        // because render() replaces the listener before the ad is shown.
        fbNativeAd.setAdListener(new AdListener() {
            com.nordenor.android.sdk.nativeads.a abstractNativeAdListener = new com.nordenor.android.sdk.nativeads.a(com.nordenor.android.sdk.type.a.FACEBOOK) {};

            @Override
            public void onError(Ad ad, AdError adError) {
                // A null AdError is reported as a null message rather than skipped, so the failure
                // is still signalled.
                abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), adError != null ? adError.getErrorMessage() : null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Assets are filled before onLoadedAd so that anything reacting to the load
                // already finds them.
                fillNativeAd((NativeAd) ad);
                abstractNativeAdListener.onLoadedAd(context, getNativeAd(), true);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }


        });
        fbNativeAd.loadAd();
    }

    @Override
    public void destroy() {
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        // Returns true because the minimal-show flag is set from Facebook's onLoggingImpression
        // callback in render().
        return true;
    }

    @Override
    protected synchronized void render(@NonNull final AdClientNativeAdView adClientNativeAdView) {
        adClientNativeAdView.setCurrentSupportView(null);
        if (fbNativeAd != null) {
            // Releases any view registered by an earlier render before the same ad is registered
            // again.
            fbNativeAd.unregisterView();
            // Replaces the load listener, so from here on only clicks and logged impressions are
            // forwarded.
            fbNativeAd.setAdListener(new AdListener() {
                com.nordenor.android.sdk.nativeads.a abstractNativeAdListener = new com.nordenor.android.sdk.nativeads.a(com.nordenor.android.sdk.type.a.FACEBOOK) {};

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                    abstractNativeAdListener.onClickedAd(adClientNativeAdView.getContext(), getNativeAd());
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Facebook's impression both satisfies the minimal-show wait and counts as the
                    // impression, so neither is sent again by the SDK.
                    setShowedMinimalTimeFromSupportNetwork(true);
                    setImpressionsSentBySupportNetwork(true);
                    abstractNativeAdListener.onReceivedAd(adClientNativeAdView.getContext(), getNativeAd());
                }
            });
            List<View> clickableViews = getNativeAd().getRenderer().getClickableViews(adClientNativeAdView);
            // A non-empty list limits taps to those views. A null or empty list makes the whole ad
            // view clickable.
            if (clickableViews != null && clickableViews.size() > 0) {
                fbNativeAd.registerViewForInteraction(adClientNativeAdView, clickableViews);
            } else {
                fbNativeAd.registerViewForInteraction(adClientNativeAdView);
            }
            // Uses the same key that fillNativeAd registers, so the view exists only when the
            // layout has a slot for it.
            ImageView privacyIconView = (ImageView) getNativeAd().getRenderer().getViewByKey(adClientNativeAdView, "privacy_icon_img_asset");
            // The icon is made clickable only when there is both a view and a non-empty AdChoices
            // URL, matching the condition used in fillNativeAd.
            if (privacyIconView != null && fbNativeAd.getAdChoicesLinkUrl() != null && fbNativeAd.getAdChoicesLinkUrl().length() > 0) {
                setSupportNetworkHasPrivacyIcon(true);
                privacyIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPolicyPage(adClientNativeAdView.getContext(), Uri.parse(fbNativeAd.getAdChoicesLinkUrl()));
                    }
                });
            }
        }
    }

    private void openPolicyPage(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK is needed because the view's Context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passing the package name as the application id lets the browser reuse one tab per app
        // instead of opening a new one.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        intent.putExtra(Browser.EXTRA_CREATE_NEW_TAB, false);
        context.startActivity(intent);
    }

    private void fillNativeAd(NativeAd fbNativeAd) {
        addImageAsset("icon_img", new com.nordenor.android.sdk.nativeads.e(fbNativeAd.getAdIcon().getUrl(), fbNativeAd.getAdIcon().getWidth(), fbNativeAd.getAdIcon().getHeight()));
        addImageAsset("main_img", new com.nordenor.android.sdk.nativeads.e(fbNativeAd.getAdCoverImage().getUrl(), fbNativeAd.getAdCoverImage().getWidth(), fbNativeAd.getAdCoverImage().getHeight()));
        addTextAsset("title_asset", fbNativeAd.getAdTitle());
        addTextAsset("subtitle_asset", fbNativeAd.getAdSubtitle());
        addTextAsset("description_asset", fbNativeAd.getAdBody());
        if (fbNativeAd.getAdStarRating() != null) {
            // Normalises the rating to a five-point scale. For example, value 8 on scale 10 gives
            // 5 × 8 / 10 = 4.0.
            addTextAsset("rating_asset", String.valueOf(5d * fbNativeAd.getAdStarRating().getValue() / fbNativeAd.getAdStarRating().getScale()));
        }
        addTextAsset("sponsored_asset", fbNativeAd.getAdSocialContext());
        addTextAsset("cta_asset", fbNativeAd.getAdCallToAction());
        // The privacy icon asset is added only when a non-empty AdChoices link exists.
        if (fbNativeAd.getAdChoicesLinkUrl() != null && fbNativeAd.getAdChoicesLinkUrl().length() > 0) {
            addImageAsset("privacy_icon_img_asset", new com.nordenor.android.sdk.nativeads.e(fbNativeAd.getAdChoicesIcon().getUrl(), fbNativeAd.getAdChoicesIcon().getWidth(), fbNativeAd.getAdChoicesIcon().getHeight()));
        }
    }
}
