/*
 * Drives paging of HisClassesActivity's list from the refresh layout's pull gestures.
 */
package com.dalrario.xnbs.ui.detail.more

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class HisClassesRefreshListener(
        private val activity: HisClassesActivity
) : OnRefreshLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh resets to page 1 before reloading, while load-more reloads with whatever
        // page the activity already holds.
        activity.page = 1
        activity.reloadClasses()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.reloadClasses()
    }
}
