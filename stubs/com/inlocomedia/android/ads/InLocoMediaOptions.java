// Stand-in for the In Loco Media SDK: its options, kept where a test can read them.
package com.inlocomedia.android.ads;

import android.content.Context;

public class InLocoMediaOptions {

    private static final InLocoMediaOptions INSTANCE = new InLocoMediaOptions();

    public String adsKey;
    public boolean logEnabled;
    public String[] developmentDevices;

    public static InLocoMediaOptions getInstance(Context context) {
        return INSTANCE;
    }

    public void setAdsKey(String adsKey) {
        this.adsKey = adsKey;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setDevelopmentDevices(String[] developmentDevices) {
        this.developmentDevices = developmentDevices;
    }
}
