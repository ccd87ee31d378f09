/*
 * GPreviewActivity makes one per page through newInstance, with the url and tap flag held in the
 * arguments. onCreateView builds the page in code, starts the load and gets its outcome through
 * the LoadCallback methods; onStop tells the loader to stop for this fragment. Because the view is
 * built again whenever it is recreated, each new view loads its picture again.
 */
package com.hj.jwidget.previewlibrary;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hj.jwidget.loadingview.LoadingIndicatorView;
import com.hj.jwidget.previewlibrary.loader.LoadCallback;
import com.hj.jwidget.previewlibrary.loader.MediaLoader;

/**
 * One page of the preview: the picture, loaded through the app's MediaLoader, with the loading
 * animation over it until the load ends.
 */
public class PhotoFragment extends Fragment implements LoadCallback {
    private static final String KEY_URL = "url";
    private static final String KEY_SINGLE_FLING = "singleFling";

    private ImageView imageView;
    private View loadingView;

    /**
     * Arguments rather than fields, since the fragment manager restores them when it recreates the
     * fragment.
     */
    static PhotoFragment newInstance(String url, boolean singleFling) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putBoolean(KEY_SINGLE_FLING, singleFling);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        imageView = new ImageView(requireContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        loadingView = new LoadingIndicatorView(requireContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        if (requireArguments().getBoolean(KEY_SINGLE_FLING)) {
            imageView.setOnClickListener(v -> requireActivity().finish());
        }
        String url = requireArguments().getString(KEY_URL);
        MediaLoader loader = PreviewMediaLoader.getInstance().getLoader();
        // The suffix decides: a url ending in .gif, in any letter case, goes to the animated
        // loader, and anything else loads as a still image.
        if (url.toLowerCase().endsWith(".gif")) {
            // The fragment is passed as the first argument and again as the callback.
            loader.displayGifImage(this, url, imageView, this);
        } else {
            loader.displayImage(this, url, imageView, this);
        }
        return root;
    }

    @Override
    public void onStop() {
        PreviewMediaLoader.getInstance().getLoader().onStop(this);
        super.onStop();
    }

    @Override
    public void onResourceReady() {
        // Going GONE also stops the spinner's animators, as LoadingIndicatorView stops them once
        // it is no longer shown.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        loadingView.setVisibility(View.GONE);
        // Without an error drawable, the image view is left as the loader left it.
        if (errorDrawable != null) {
            imageView.setImageDrawable(errorDrawable);
        }
    }
}
