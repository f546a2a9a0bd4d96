package com.nordenor.android.sdk.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The view a native ad is shown in; it holds at most one view of the network's own. */
public class AdClientNativeAdView extends FrameLayout {

    private View currentSupportView;

    public AdClientNativeAdView(Context context) {
        super(context);
    }

    public void setCurrentSupportView(View supportView) {
        // Removes the earlier view first so at most one stays; null just clears it.
        if (currentSupportView != null) {
            removeView(currentSupportView);
        }
        currentSupportView = supportView;
        if (supportView != null) {
            addView(supportView);
        }
    }
}
