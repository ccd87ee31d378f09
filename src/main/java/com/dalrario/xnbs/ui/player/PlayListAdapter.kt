/*
 * Binds each play-list row. It shows or hides the playing indicator from the item's playStatue,
 * sets the title, and toggles the listen and try icons. The adapter's playingPosition field and
 * whether the item has a radio URL decide those icons. setPlayingPosition has to run before
 * notifyDataSetChanged for rebound rows to use the new value.
 */
package com.dalrario.xnbs.ui.player

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.PlayListBean
import com.dalrario.xnbs.widget.VoisePlayingView
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show

internal class PlayListAdapter(data: List<PlayListBean.PlayListItem>) :
    BaseQuickAdapter<PlayListBean.PlayListItem, BaseViewHolder>(R.layout.list_item_play_list1, data) {
    private var playingPosition = 0

    fun setPlayingPosition(playingPosition: Int) {
        this.playingPosition = playingPosition
    }

    protected override fun convert(helper: BaseViewHolder, item: PlayListBean.PlayListItem) {
        val playingView = helper.getView<VoisePlayingView>(R.id.voicePlayingView)
        // Values 0 and 4 hide the indicator, 1 and 2 show it, and 3 shows it stopped. Any other
        // value leaves the recycled view as it was.
        when (item.playStatue) {
            0, 4 -> playingView.setGone()
            1, 2 -> {
                playingView.show()
            }

            3 -> {
                playingView.show()
                playingView.stop()
            }
        }
        helper.setText(R.id.tvPlayListItem, item.title)
        // The compared value is what the callback passes in, the list's isLook flag. It is
        // compared against 1.
        helper.setGone(R.id.ivListenBook, playingPosition != 1)
        val isTry = item.radio
        // The two try icons get opposite flags from the same radio check, so one is always in the
        // opposite state to the other.
        helper.setGone(R.id.ivTrySendGift, !isTry.isNullOrEmpty())
        helper.setGone(R.id.ivTrySendGift1, isTry.isNullOrEmpty())
    }
}
