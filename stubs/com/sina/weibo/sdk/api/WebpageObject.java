package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's link content (the SDK can't be had here).
 */
public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;

    /**
     * Keeps nothing in this stub, whereas the Weibo SDK stores the bitmap as the link's thumbnail
     * data.
     */
    public void setThumbImage(Bitmap bitmap) {
    }
}
