/*
 * Asks the fragment to load more messages on a load-more gesture; paging is left to loadMessages
 * and the callback's page counter.
 */
package com.dalrario.xnbs.ui.dynamic.message

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class MessageLoadMoreListener(private val fragment: MessageFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        fragment.loadMessages()
    }
}
