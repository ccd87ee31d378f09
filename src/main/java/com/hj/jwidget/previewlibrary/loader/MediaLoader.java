/*
 * The contract that picture loading goes through. Still and animated images are loaded into an
 * ImageView on behalf of a fragment and report to a LoadCallback, while onStop and clearMemory let
 * the implementation follow the fragment's and the preview's lifecycle.
 */
package com.hj.jwidget.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Loads the pictures the preview shows; the app hands one in through PreviewMediaLoader.
 */
public interface MediaLoader {

    void displayImage(@NonNull Fragment fragment, @NonNull String path, ImageView imageView, @NonNull LoadCallback callback);

    void displayGifImage(@NonNull Fragment fragment, @NonNull String path, ImageView imageView, @NonNull LoadCallback callback);

    /** The page's fragment stopped, so its loads can pause. */
    void onStop(@NonNull Fragment fragment);

    /** The preview closed, so the pictures it held in memory can go. */
    void clearMemory(@NonNull Context context);
}
