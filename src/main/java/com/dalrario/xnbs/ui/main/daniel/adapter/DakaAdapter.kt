/*
 * Adapter that renders each DakaBean.DataBean as one row of xnbs_layout_item_daka, with
 * BaseQuickAdapter calling convert once for every row it binds.
 */
package com.dalrario.xnbs.ui.main.daniel.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.DakaBean
import com.dalrario.xnbs.common.image.loadImage

class DakaAdapter(data: MutableList<DakaBean.DataBean>) : BaseQuickAdapter<DakaBean.DataBean, BaseViewHolder>(R.layout.xnbs_layout_item_daka, data) {
    override fun convert(helper: BaseViewHolder, item: DakaBean.DataBean) {
        // The setters return the holder, so the three texts chain, and field1 and field2 go into
        // the two tvDakaMoney views unchanged.
        helper.setText(R.id.tvDakaTitle, item.courseName)
            .setText(R.id.tvDakaMoney, item.field1)
            .setText(R.id.tvDakaMoneyDanWei, item.field2)
        helper.getView<ImageView>(R.id.item_img).loadImage(item.courseImage)
    }
}
