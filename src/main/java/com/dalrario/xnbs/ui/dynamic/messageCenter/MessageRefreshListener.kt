package com.dalrario.xnbs.ui.dynamic.messageCenter

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class MessageRefreshListener(private val activity: MessageCenterActivity) : OnRefreshLoadMoreListener {
    // Pull to refresh: start again from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.page = 1
        activity.loadMessages()
        // The center is marked read only on refresh, never on load-more.
        activity.markCenterRead()
    }

    // Load the next page
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.loadMessages()
    }
}
