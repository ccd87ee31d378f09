/*
 * Static factory that turns urls into Posts, all starting from one ImageView's on-screen
 * rectangle.
 */
package com.hj.jwidget.previewlibrary.view;

import android.graphics.Rect;
import android.widget.ImageView;

import com.hj.jwidget.previewlibrary.enitity.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the preview's pictures from addresses shown behind one image view.
 */
public final class PreviewPosts {

    private PreviewPosts() {
    }

    /**
     * One Post per url, each with the image view's bounds on the screen.
     */
    public static List<Post> fromImageView(ImageView imageView, List<String> urls) {
        Rect bounds = new Rect();
        imageView.getGlobalVisibleRect(bounds);
        List<Post> posts = new ArrayList<>();
        for (String url : urls) {
            Post post = new Post(url);
            // Every Post receives the same Rect object, so changing one post's bounds in place
            // changes them all; an empty url list gives an empty list.
            post.setBounds(bounds);
            posts.add(post);
        }
        return posts;
    }
}
