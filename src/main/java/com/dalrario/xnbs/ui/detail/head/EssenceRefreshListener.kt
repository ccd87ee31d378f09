/*
 * Drives paging for the essence list: pull-to-refresh resets page to 1 before fetching, while
 * load-more fetches with the page the list callback last advanced to.
 */
package com.dalrario.xnbs.ui.detail.head

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class EssenceRefreshListener(private val activity: EssenceActivity) : OnRefreshLoadMoreListener {
    //重置页码后重新加载
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.page = 1
        activity.fetchList()
    }

    //加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.fetchList()
    }
}
