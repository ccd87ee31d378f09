/*
 * On pull-to-refresh, resets paging to the first page and reloads; the callback then clears old
 * items because the layout is refreshing.
 */
package com.dalrario.xnbs.ui.mine

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 收藏
 */
class CollectionRefreshListener (
    private val activity: CollectionActivity) : OnRefreshListener {
    override fun onRefresh(refreshlayout: RefreshLayout) {
        activity.page = 1
        activity.reload()
    }
}
