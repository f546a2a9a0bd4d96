package com.nordenor.android.sdk.networks.adapters.j;

import com.nordenor.android.sdk.type.TargetingParams;
import com.inlocomedia.android.ads.AdRequest;

/** Puts the app's targeting on an In Loco Media request. */
public class a {

    public static AdRequest addTargetingToAdRequest(TargetingParams targetingParams, AdRequest adRequest) {
        // Null targeting or null interests leave the request as it is; an empty list is still set.
        if (targetingParams != null && targetingParams.getInterests() != null) {
            adRequest.setKeywords(targetingParams.getInterests());
        }
        return adRequest;
    }
}
