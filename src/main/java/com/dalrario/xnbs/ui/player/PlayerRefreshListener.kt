package com.dalrario.xnbs.ui.player

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.b.d

internal class PlayerRefreshListener(private val holder: PlayerActivity.PlayListPopup) : d {
    /**
     * Each refresh callback only reloads the dynamic list through the popup's activity.
     */
    override fun a(refreshLayout: j) {
        holder.activity.reloadDynamicList()
    }
}
