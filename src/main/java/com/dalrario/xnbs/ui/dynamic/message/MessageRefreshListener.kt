/*
 * On pull-to-refresh, calls loadMessages without touching the fragment's page value.
 */
package com.dalrario.xnbs.ui.dynamic.message

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class MessageRefreshListener(private val fragment: MessageFragment) : OnRefreshListener {
    override fun onRefresh(refreshlayout: RefreshLayout) {
        fragment.loadMessages()
    }
}
