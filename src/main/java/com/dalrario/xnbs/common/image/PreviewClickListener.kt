/*
 * A click listener that opens GPreviewBuilder's image preview for urls, starting at position. The
 * preview uses a number indicator and single fling.
 */
package com.dalrario.xnbs.common.image

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.hj.jwidget.previewlibrary.GPreviewBuilder
import com.hj.jwidget.previewlibrary.view.PreviewPosts

/**
 * 点击后打开图片预览
 */
internal class PreviewClickListener(
    private val imageView: ImageView,
    private val urls: List<String>,
    private val position: Int
) : View.OnClickListener {
    /**
     * The clicked view argument is ignored. The ImageView given at construction supplies both the
     * context and the preview's source view.
     */
    override fun onClick(view: View?) {
        // Requires the ImageView's context to be an Activity.
        val builder = GPreviewBuilder.from(imageView.context as Activity)
        builder.setData(PreviewPosts.fromImageView(imageView, urls))
        builder.setCurrentIndex(position)
        builder.setSingleFling(true)
        builder.setType(GPreviewBuilder.IndicatorType.Number)
        builder.start()
    }
}
