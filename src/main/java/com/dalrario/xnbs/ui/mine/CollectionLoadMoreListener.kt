/*
 * Forwards load-more gestures to reload without touching the page, so the request uses the page
 * already advanced by the last non-empty response.
 */
package com.dalrario.xnbs.ui.mine

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class CollectionLoadMoreListener  (
    private val activity: CollectionActivity
) : OnLoadMoreListener {
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        activity.reload()
    }
}
