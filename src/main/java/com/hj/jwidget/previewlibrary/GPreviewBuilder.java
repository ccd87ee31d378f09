/*
 * Every setter writes one extra into a single Intent for GPreviewActivity and returns the builder;
 * start launches it from the given activity. Extras never set fall back to the activity's
 * defaults: the first picture, taps ignored, and no counter.
 */
package com.hj.jwidget.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.hj.jwidget.previewlibrary.enitity.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens GPreviewActivity on a list of pictures.
 */
public final class GPreviewBuilder {
    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<Post> data) {
        // Only the urls travel, in list order, so an index into data is the same index in the
        // preview. Calling again replaces the list.
        ArrayList<String> urls = new ArrayList<>();
        for (Post post : data) {
            urls.add(post.getUrl());
        }
        intent.putStringArrayListExtra(GPreviewActivity.KEY_URLS, urls);
        return this;
    }

    /** The picture shown first. */
    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(GPreviewActivity.KEY_INDEX, index);
        return this;
    }

    /** With true a single tap on a picture closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(GPreviewActivity.KEY_SINGLE_FLING, singleFling);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        // The enum travels as a Serializable extra.
        intent.putExtra(GPreviewActivity.KEY_TYPE, type);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }

    /** How the preview shows which picture is on screen: Number is "2/5". */
    public enum IndicatorType {
        Number
    }
}
