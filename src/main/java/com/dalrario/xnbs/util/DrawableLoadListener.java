/*
 * Glide listener for drawable loads that tells the preview library's LoadCallback whether the
 * image failed or became ready, without passing on the exception or the loaded drawable.
 */
package com.dalrario.xnbs.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hj.jwidget.previewlibrary.loader.LoadCallback;

class DrawableLoadListener implements RequestListener<Drawable> {

    final PreviewImageLoader owner;

    final LoadCallback callback;

    DrawableLoadListener(PreviewImageLoader loader, LoadCallback target) {
        this.owner = loader;
        this.callback = target;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The GlideException is dropped; the callback always receives null.
        callback.onLoadFailed(null);
        // Returning false lets Glide go on with its normal handling, so the target still gets its
        // usual update after the callback.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Only signals readiness; the drawable itself reaches the ImageView through Glide's
        // target, not through the callback.
        callback.onResourceReady();
        return false;
    }

}
