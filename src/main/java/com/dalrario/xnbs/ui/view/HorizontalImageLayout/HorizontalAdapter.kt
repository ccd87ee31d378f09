/*
 * Adapter that turns each string in its list into one image cell, loads the image into it and
 * makes it tappable for preview.
 */
package com.dalrario.xnbs.ui.view.HorizontalImageLayout

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.common.image.setPreviewOnClick

class HorizontalAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_weixiu_img, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val image = helper.getView<ImageView>(R.id.image)
        loadImage(image, item)
        // Passes the adapter's whole list and this row's position, so the preview can open on the
        // tapped image.
        setPreviewOnClick(image,helper.adapterPosition, this.data)
    }
}
