/*
 * Pull-to-refresh on the play-list popup reloads the list by calling getLatest on the popup's
 * activity.
 */
package com.dalrario.xnbs.ui.player

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class PlayerRefreshListener(private val popup: PlayerActivity.PlayListPopup) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        popup.activity.getLatest()
    }
}
