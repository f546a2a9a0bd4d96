// Stand-in for the In Loco Media SDK: a failed request.
package com.inlocomedia.android.ads;

public class AdError {

    private final String name;

    public AdError(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
