package com.nordenor.android.sdk.nativeads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The network's side of a native ad: every adapter extends it, loads the network's ad into the
 * assets here and renders it through renderView.
 */
public abstract class j {

    /**
     * Adapters read the app's renderer, listener and targeting through this ad.
     */
    protected AdClientNativeAd nativeAd;
    /**
     * One asset per key; adding a key again replaces the earlier asset.
     */
    private final Map<String, e> imageAssets = new HashMap<String, e>();
    private final Map<String, String> textAssets = new HashMap<String, String>();
    private boolean showedMinimalTimeFromSupportNetwork;
    private boolean impressionsSentBySupportNetwork;
    private boolean supportNetworkHasPrivacyIcon;
    private String clickUrl;

    public j(Context context, AdClientNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public AdClientNativeAd getNativeAd() {
        return nativeAd;
    }

    public abstract void load(Context context) throws Exception;

    protected abstract void render(AdClientNativeAdView adClientNativeAdView);

    public abstract boolean waitForShowedMinimalTimeFromSupportNetwork();

    /**
     * Shows the ad in the view. A network that does not signal the minimal show time itself gets
     * its impression sent here.
     */
    public void renderView(AdClientNativeAdView adClientNativeAdView) {
        // Render first, so the network's views are in place before any impression is sent.
        render(adClientNativeAdView);
        // This runs on every renderView, so an override that must count once has to guard against
        // repeats.
        if (!waitForShowedMinimalTimeFromSupportNetwork()) {
            sendImpressionsFromSupportNetwork(adClientNativeAdView);
        }
    }

    /** Does nothing here: a network that reports its own impression needs nothing sent. */
    public void sendImpressionsFromSupportNetwork(AdClientNativeAdView adClientNativeAdView) {
    }

    /**
     * Clears only the assets; an override that frees the network's ad must call this too, as the
     * Facebook test expects.
     */
    public void destroy() {
        imageAssets.clear();
        textAssets.clear();
    }

    protected void addImageAsset(String key, e image) {
        imageAssets.put(key, image);
    }

    protected void addTextAsset(String key, String text) {
        textAssets.put(key, text);
    }

    /**
     * Null for a key never added, and for every key after destroy.
     */
    public e getImageAsset(String key) {
        return imageAssets.get(key);
    }

    public String getTextAsset(String key) {
        return textAssets.get(key);
    }

    protected void setShowedMinimalTimeFromSupportNetwork(boolean showedMinimalTimeFromSupportNetwork) {
        this.showedMinimalTimeFromSupportNetwork = showedMinimalTimeFromSupportNetwork;
    }

    public boolean isImpressionsSentBySupportNetwork() {
        return impressionsSentBySupportNetwork;
    }

    protected void setImpressionsSentBySupportNetwork(boolean impressionsSentBySupportNetwork) {
        this.impressionsSentBySupportNetwork = impressionsSentBySupportNetwork;
    }

    protected void setSupportNetworkHasPrivacyIcon(boolean supportNetworkHasPrivacyIcon) {
        this.supportNetworkHasPrivacyIcon = supportNetworkHasPrivacyIcon;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    protected void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
