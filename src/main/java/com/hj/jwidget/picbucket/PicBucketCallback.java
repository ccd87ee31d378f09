/*
 * Besides the widget hooks, this nests listener interfaces for upload progress, path selection,
 * selection results, item layout params and item removal. SelectPicAdapter's delete handling is
 * what calls ItemRemovedListener.
 */
package com.hj.jwidget.picbucket;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hj.jwidget.picbucket.config.PicWidgetConfig;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Image loading, upload, cancellation and config for the picture widget.
 */
public interface PicBucketCallback {

    void showPlaceholder(ImageView imageView);

    void loadPicture(String url, ImageView imageView);

    void uploadPictures(List<String> urls, UploadListener callback);

    void cancel();

    PicWidgetConfig getConfig();

    interface UploadListener {

        void onUploadStart(int count);

        void onUploadSuccess(String path, int count);

        void onUploadReport(String message);
    }

    interface PathSelectListener {

        void onPathSelected(String path);

        void onPathsSelected(String path, String[] paths);

    }

    interface SelectionListener {

        void onSelected(ArrayList<AlbumFile> files);
    }

    interface LayoutParamsProvider {
        ViewGroup.LayoutParams createLayoutParams(RecyclerView picView);
    }

    interface ItemRemovedListener {
        /**
         * Receives the adapter position the removed item had, read before the list was changed and
         * refreshed.
         */
        void onItemRemoved(int index);
    }
}
