// Stand-in for the In Loco Media SDK: its start.
package com.inlocomedia.android.ads;

import android.content.Context;

public class InLocoMedia {

    /** The options the SDK was started with. */
    public static InLocoMediaOptions options;

    public static void init(Context context, InLocoMediaOptions options) {
        InLocoMedia.options = options;
    }
}
