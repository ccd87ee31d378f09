package com.dalrario.xnbs.ui.dynamic.messageCenter

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.b.e

class MessageRefreshListener(private val activity: MessageCenterActivity) : e {
    // Pull to refresh: start again from the first page
    override fun a(refreshLayout: j) {
        activity.page = 1
        activity.loadMessages()
        // The center is marked read only on refresh, never on load-more.
        activity.markCenterRead()
    }

    // Load the next page
    override fun b(refreshLayout: j) {
        activity.loadMessages()
    }
}
