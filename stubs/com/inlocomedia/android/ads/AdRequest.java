// Stand-in for the In Loco Media SDK: an ad request.
package com.inlocomedia.android.ads;

import java.util.List;

public class AdRequest {

    public String adUnitId;
    public List<String> keywords;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
