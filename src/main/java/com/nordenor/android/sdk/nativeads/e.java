/*
 * Keeps one image asset of a native ad as an adapter stores it: its URL and the width and height
 * the network reported, fixed once made.
 */
package com.nordenor.android.sdk.nativeads;

/** An image asset of a native ad. */
public class e {

    private final String url;
    private final int width;
    private final int height;

    public e(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
