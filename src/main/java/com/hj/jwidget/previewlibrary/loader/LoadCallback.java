/*
 * The two outcomes a loader reports for each picture: ready, or failed with an optional drawable
 * to show instead.
 */
package com.hj.jwidget.previewlibrary.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * What a MediaLoader reports about one picture of the preview.
 */
public interface LoadCallback {

    void onResourceReady();

    void onLoadFailed(@Nullable Drawable errorDrawable);
}
