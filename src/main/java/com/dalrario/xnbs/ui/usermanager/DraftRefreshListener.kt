/*
 * Pull-to-refresh restarts paging at offset 0 before loading. Load-more reuses the offset advanced
 * by the previous load.
 */
package com.dalrario.xnbs.ui.usermanager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class DraftRefreshListener(private val activity: DraftActivity) : OnRefreshLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.offset = 0
        activity.loadDrafts()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.loadDrafts()
    }
}
