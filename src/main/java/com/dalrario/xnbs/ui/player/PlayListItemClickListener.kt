/*
 * Maps a tapped row's position straight onto the popup's activity playList, which supplies both
 * the URL played and the title shown, so rows and that list must share one order.
 */
package com.dalrario.xnbs.ui.player

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalrario.xnbs.player.service.MusicPlayerController

/**
 * A tap on a row of the play-list popup plays that row's entry on the global player and shows its
 * title and content.
 */
internal class PlayListItemClickListener(private val popup: PlayerActivity.PlayListPopup) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        MusicPlayerController.playUrl(popup.activity.playList[position].getNPlayUrl())
        popup.activity.updateTitle(popup.activity.playList[position])
    }
}
