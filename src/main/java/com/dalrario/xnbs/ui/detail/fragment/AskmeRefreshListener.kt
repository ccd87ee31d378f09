/*
 * Drives AskmeFragment's paging: refresh resets page to 1 before requesting, and load-more
 * requests the current page, which AskmeListCallback advances.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class AskmeRefreshListener(private val fragment: AskmeFragment) : OnRefreshLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.page = 1
        fragment.requestData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.requestData()
    }
}
