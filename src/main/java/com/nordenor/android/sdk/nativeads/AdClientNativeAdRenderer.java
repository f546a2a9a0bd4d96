package com.nordenor.android.sdk.nativeads;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Binds asset keys such as "title_asset" to the view ids of the app's ad layout. */
public class AdClientNativeAdRenderer {

    /**
     * Insertion order fixes the order of getClickableViews; binding a key again replaces its id in
     * place.
     */
    private final Map<String, Integer> viewIds = new LinkedHashMap<String, Integer>();

    public void setViewId(String key, int viewId) {
        viewIds.put(key, viewId);
    }

    public View getViewByKey(AdClientNativeAdView adClientNativeAdView, String key) {
        Integer viewId = viewIds.get(key);
        // Null for an unbound key or for an id that is not in the ad view.
        return viewId == null ? null : adClientNativeAdView.findViewById(viewId);
    }

    public List<View> getClickableViews(AdClientNativeAdView adClientNativeAdView) {
        List<View> views = new ArrayList<View>();
        for (String key : viewIds.keySet()) {
            View view = getViewByKey(adClientNativeAdView, key);
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    /** Sets the listener on each bound view, or on the ad view itself where none is bound. */
    public void setOnClickListener(AdClientNativeAdView adClientNativeAdView, View.OnClickListener listener) {
        List<View> views = getClickableViews(adClientNativeAdView);
        // When no bound key finds a view, the whole ad view takes the clicks instead.
        if (views.isEmpty()) {
            adClientNativeAdView.setOnClickListener(listener);
        }
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
