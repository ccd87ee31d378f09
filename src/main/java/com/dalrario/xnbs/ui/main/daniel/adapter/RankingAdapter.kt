/*
 * Renders each ranking entry as a row with its course image and name, plus either an icon or a
 * number for its place in the list.
 */
package com.dalrario.xnbs.ui.main.daniel.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.PaihangBean
import com.dalrario.xnbs.common.image.loadImage

class RankingAdapter(data: MutableList<PaihangBean.RankingListBean>) :
    BaseQuickAdapter<PaihangBean.RankingListBean, BaseViewHolder>(R.layout.xnbs_item_paihang, data) {
    override fun convert(helper: BaseViewHolder, item: PaihangBean.RankingListBean) {
        helper.getView<ImageView>(R.id.item_ava).loadImage(item.course_image)
        // 前三名显示排名图标，其余显示名次数字
        when {
            // adapterPosition starts at 0, so positions 0 to 2 take this branch, where setGone
            // with false hides the number text.
            helper.adapterPosition <= 2 -> {
                helper.setGone(R.id.tvPaihangNumber, false)
                    .setImageResource(R.id.ivPaihangRank, item.res)
            }

            else -> {
                helper.setGone(R.id.tvPaihangNumber, true)
                    .setText(R.id.tvPaihangNumber, "${helper.adapterPosition + 1}")
            }

        }
        helper.setText(R.id.tvPaihangName, item.course_name)
    }

}
