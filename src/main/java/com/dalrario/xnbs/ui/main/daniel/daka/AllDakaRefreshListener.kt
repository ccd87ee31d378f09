/*
 * Connects the refresh layout's gestures to the presenter: pull-to-refresh resets page to 1 before
 * requesting, while load-more requests the current page, which appendCourses has already advanced.
 */
package com.dalrario.xnbs.ui.main.daniel.daka

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class AllDakaRefreshListener(private val activity: AllDakaActivity) : OnRefreshLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.presenter.page = 1
        activity.presenter.loadCourses(activity.categoryId)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.presenter.loadCourses(activity.categoryId)
    }

}
