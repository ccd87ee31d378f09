/*
 * Opens the image preview on a tap, passing the layout's posts with fresh screen bounds and
 * starting at the tapped index; the layout's context must be an Activity, or the cast throws.
 */
package com.dalrario.xnbs.widget

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.hj.jwidget.previewlibrary.GPreviewBuilder

internal class PreviewClickListener(private val layout: NineLayout, private val images: Array<ImageView>, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        GPreviewBuilder.from(layout.context as Activity).apply {
            setData(layout.applyBounds(layout.posts, images))
            setCurrentIndex(index)
            setSingleFling(true)
            setType(GPreviewBuilder.IndicatorType.Number)
        }.start()
    }
}
