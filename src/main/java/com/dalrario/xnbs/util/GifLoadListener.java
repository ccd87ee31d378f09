/*
 * Glide listener for GIF loads that reports failure or readiness to the preview library's
 * LoadCallback, passing neither the exception nor the GifDrawable on.
 */
package com.dalrario.xnbs.util;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hj.jwidget.previewlibrary.loader.LoadCallback;

class GifLoadListener implements RequestListener<GifDrawable> {

    final PreviewImageLoader owner;

    final LoadCallback callback;

    GifLoadListener(PreviewImageLoader loader, LoadCallback target) {
        this.owner = loader;
        this.callback = target;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // The callback gets null instead of the GlideException, so callers cannot see why the load
        // failed.
        callback.onLoadFailed(null);
        // False means the event is not consumed, so Glide still runs its own failure handling on
        // the target.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false afterwards lets Glide set the GIF on the ImageView as usual.
        callback.onResourceReady();
        return false;
    }

}
