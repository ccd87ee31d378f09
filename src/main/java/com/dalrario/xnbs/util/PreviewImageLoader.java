/*
 * Implements the preview library's MediaLoader with Glide. Static images and GIFs load from a URL
 * into an ImageView through a request tied to the given fragment's lifecycle, and the outcome goes
 * to the LoadCallback through DrawableLoadListener or GifLoadListener. Both loads share one
 * options object, and clearMemory and onStop hand off to Glide.
 */
package com.dalrario.xnbs.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.dalrario.xnbs.R;
import com.hj.jwidget.previewlibrary.loader.LoadCallback;
import com.hj.jwidget.previewlibrary.loader.MediaLoader;

public class PreviewImageLoader implements MediaLoader {

    /**
     * Used by both display methods: stores only the decoded, transformed resource in the disk
     * cache, shows the default loading logo until the load finishes, and turns off Glide's
     * transition animation.
     */
    private RequestOptions glideOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.preview_loading_default_logo)
            .dontAnimate();

    @Override
    public void clearMemory(@NonNull Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void onStop(@NonNull Fragment fragment) {
        // Pauses the requests of the Glide request manager bound to this fragment.
        Glide.with(fragment).onStop();
    }

    @Override
    public void displayImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull LoadCallback callback) {
        RequestBuilder<Drawable> builder = Glide.with(fragment).asDrawable();

        builder.load(url);
        builder.apply(glideOptions);
        // The listener is added before into, which starts the request, so its callbacks cover this
        // load.
        builder.listener(new DrawableLoadListener(this, callback));
        builder.into(imageView);
    }

    @Override
    public void displayGifImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull LoadCallback callback) {
        RequestBuilder<GifDrawable> builder = Glide.with(fragment).asGif();

        builder.load(url);
        builder.apply(glideOptions);
        // GifLoadListener matches the GifDrawable type of this builder, so a URL that does not
        // decode as a GIF ends in the failure callback.
        builder.listener(new GifLoadListener(this, callback));
        builder.into(imageView);
    }

}
