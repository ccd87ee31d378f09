/*
 * Restarts the likes list from page 1 on pull-to-refresh and also marks the likes as read.
 */
package com.dalrario.xnbs.ui.dynamic.like

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class LikeRefreshListener(private val activity: LikeActivity) : OnRefreshListener {

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Reset first so that loadLikes requests page 1.
        activity.page = 1
        activity.loadLikes()

        //请求将点赞列表设为已读
        activity.markLikesRead()
    }

}
