/*
 * Sets up the picture RecyclerView and returns its layout params for the caller to apply.
 */
package com.hj.jwidget.picbucket.layout

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hj.jwidget.picbucket.PicBucketCallback

/**
 * The picture list's default look: a grid of three columns, as wide as its parent and as tall as
 * its rows. The view's own params (and margins) are kept and only resized.
 */
class DefaultLayoutParamsFactory : PicBucketCallback.LayoutParamsProvider {
    override fun createLayoutParams(picView: RecyclerView): ViewGroup.LayoutParams {
        // A layout manager set beforehand is kept; the three-column grid is only the fallback.
        if (picView.layoutManager == null) {
            picView.layoutManager = GridLayoutManager(picView.context, 3)
        }
        // The params object is changed in place, so the one returned may be the view's own.
        val params = picView.layoutParams ?: ViewGroup.LayoutParams(0, 0)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return params
    }
}
