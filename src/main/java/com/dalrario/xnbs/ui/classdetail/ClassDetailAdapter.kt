/*
 * Binds each post to a list row and tracks which post's audio is playing. convert fills in the
 * avatar, name, time, play count and text. It shows the player strip only for posts with an audio
 * URL, and the image strip only for posts with pictures. As a CommentActionListener, registered
 * with the player controller by PlayerClickListener, the adapter receives state changes and
 * redraws the list.
 */
package com.dalrario.xnbs.ui.classdetail

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.ClassesDetailsBean
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.event.listener.CommentActionListener
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.detail.view.ClassPlayerLayout
import com.dalrario.xnbs.ui.view.HorizontalImageLayout.HorizontalImageRecyclerView
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import com.valtatia.tzlib.text.StringUtils

class ClassDetailAdapter(data: List<ClassesDetailsBean.DynamicBean>) :
    BaseQuickAdapter<ClassesDetailsBean.DynamicBean, BaseViewHolder>(R.layout.item_list_detail, data),
    CommentActionListener {

    // Exposes the adapter's context to the player click listener
    internal val adapterContext: Context
        get() = mContext

    /**
     * The status goes only to posts whose radio equals the player's current URL; every other post
     * is reset to 0. If none match, MusicPlayerController resets the statuses. position is not used.
     */
    override fun onStateChanged(position: Int, status: Int) {
        val currentUrl = MusicPlayerController.currentUrl
        var found = false
        data.forEach { playData ->
            if (playData.radio == currentUrl) {
                found = true
                playData.statue = status
            } else {
                playData.statue = 0
            }
        }
        if (!found) {
            MusicPlayerController.resetStatuses(data)
        }
        // Redraws every row, because one change can touch any post's status.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ClassesDetailsBean.DynamicBean) {
        val ava = helper.getView<ImageView>(R.id.cvAva)
        loadImage(ava, item.userImage)
        helper.setText(R.id.name, item.username)
            .setText(R.id.time, item.create_time)
            .setText(R.id.tab3, "播放量" + item.play_num)
            .setText(R.id.context, item.content)
            .setGone(R.id.context, StringUtils.isUsable(item.content))

        val playerLayout = helper.getView<ClassPlayerLayout>(R.id.player_layout)
        // Rows are recycled, so both branches set visibility. Skipping one would leave a strip
        // from an earlier post.
        if (StringUtils.isUsable(item.radio)) {
            // The row's stored status drives how the player strip looks, so the playing post keeps
            // its state after rebinding.
            playerLayout.updateStatus(item.statue)
            playerLayout.setData(item)
            playerLayout.setOnClickListener(PlayerClickListener(this, item))
            playerLayout.show()
        } else {
            playerLayout.setGone()
        }

        val hirv = helper.getView<HorizontalImageRecyclerView>(R.id.hirvList)
        if (StringUtils.isUsable(item.pictures)) {
            hirv.show()
            // Splits on commas and drops only trailing empties: a,b, gives [a, b], while a,,b
            // keeps the empty middle entry.
            hirv.setData(item.pictures!!.split(Regex(",")).dropLastWhile { it.isEmpty() }.toList())
        } else {
            hirv.setGone()
        }
    }
}
