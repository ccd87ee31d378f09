/*
 * Drives paging for MyJoinOrCreateFragment: refresh restarts from page 1, while load-more reuses
 * the page that MyCoursesCallback advanced after the last non-empty reply.
 */
package com.dalrario.xnbs.ui.course

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class MyCoursesRefreshListener(private val fragment: MyJoinOrCreateFragment) :
    OnRefreshLoadMoreListener {

    override fun onRefresh(refreshlayout: RefreshLayout) {
        fragment.page = 1
        fragment.loadData()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        fragment.loadData()
    }

}
