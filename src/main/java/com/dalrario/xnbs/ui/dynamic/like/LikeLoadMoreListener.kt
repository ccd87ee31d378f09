/*
 * Triggers loadLikes on load-more, fetching the current page, which the callback advanced after
 * the last non-empty result.
 */
package com.dalrario.xnbs.ui.dynamic.like

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class LikeLoadMoreListener(private val activity: LikeActivity) : OnLoadMoreListener {

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        activity.loadLikes()
    }
}
