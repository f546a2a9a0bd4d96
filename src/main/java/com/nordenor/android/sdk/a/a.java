package com.nordenor.android.sdk.a;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The SDK's location source: the device's last known location. */
public class a {

    /**
     * One instance for the whole process; each new AdClientNativeAd replaces its context.
     */
    private static final a INSTANCE = new a();
    private Context context;

    public static a a() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** The newest last known location of the enabled providers, or null when there is none or the app may not read it. */
    public Location c() {
        // Null until the first AdClientNativeAd is made.
        if (context == null) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the latest getTime; on a tie the earlier provider wins.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the whole lookup gives null, not a partial result.
            return null;
        }
        return newest;
    }
}
