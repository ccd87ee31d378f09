/*
 * Mutable value for one picture. The constructor sets only the url, so getBounds returns null
 * until setBounds is called, and the Rect is stored as given, not copied.
 */
package com.hj.jwidget.previewlibrary.enitity;

import android.graphics.Rect;

/**
 * One picture of the preview: its address and where its thumbnail sits on the screen.
 */
public class Post {
    private String url;
    private Rect bounds;

    public Post(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
