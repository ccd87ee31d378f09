/*
 * Turns the refresh layout's gestures into requests: a refresh restarts from page 1, and a
 * load-more asks for the current pageNo, which only CourseIncomeCallback advances.
 */
package com.dalrario.xnbs.ui.usermanager.income

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class CourseIncomeRefreshListener(val activity: CourseIncomeActivity) : OnRefreshLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.pageNo = 1
        activity.requestData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.requestData()
    }

}
