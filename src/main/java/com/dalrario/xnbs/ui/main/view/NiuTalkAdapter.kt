/*
 * Binds each NiuTalkBean.List row to view_niu_talk_item, drawing its title and a PlayerStatueView;
 * the row's statue sets the icon and the title's color and weight.
 */
package com.dalrario.xnbs.ui.main.view

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.NiuTalkBean
import com.dalrario.xnbs.player.view.PlayerStatueView
import com.valtatia.tzlib.ui.DensityUtils.dipToPx
import android.widget.TextView

class NiuTalkAdapter(data: MutableList<NiuTalkBean.List>) :
    BaseQuickAdapter<NiuTalkBean.List, BaseViewHolder>(
        R.layout.view_niu_talk_item, data
    ) {


    override fun convert(helper: BaseViewHolder, item: NiuTalkBean.List) {
        helper.setText(R.id.tvTalkItem, item.title)
        // The vItem view's visibility depends on whether this row is the last one, so only the
        // final row differs.
        helper.setGone(R.id.vItem, helper.adapterPosition != itemCount - 1)
        val playerStatueView = helper.getView<PlayerStatueView>(R.id.ivStatue)
        val tvTalkItem = helper.getView<TextView>(R.id.tvTalkItem)
        // Sizes and icons are applied again on every bind because holders are recycled between
        // rows; 21 dp is converted to pixels for the current screen density.
        playerStatueView.setImageView(
            dipToPx(mContext, 21),
            dipToPx(mContext, 21)
        )
        playerStatueView.setPlayingView(
            dipToPx(mContext, 18),
            dipToPx(mContext, 21)
        )
        //自定义资源文件
        playerStatueView.setResource(
            R.mipmap.ic_class_playing,
            R.mipmap.ic_class_paused,
            R.mipmap.ic_class_downing
        )

        //赋值播放状态
        playerStatueView.setState(item.statue)
        // Only statue 0 gets the plain style; every other value, including 4, gets colorBlack0F
        // and fake bold, so a row at 3 stays bold.
        if (item.statue == 0) {
            helper.setTextColor(
                R.id.tvTalkItem,
                ContextCompat.getColor(mContext, R.color.colorBlack30)
            )
            tvTalkItem.paint.isFakeBoldText = false
        } else {
            helper.setTextColor(
                R.id.tvTalkItem,
                ContextCompat.getColor(mContext, R.color.colorBlack0F)
            )
            tvTalkItem.paint.isFakeBoldText = true
        }
    }

}
