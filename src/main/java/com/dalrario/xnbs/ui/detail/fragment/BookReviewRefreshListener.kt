/*
 * Reloads BookReviewFragment's experience list for courseId. Refresh sets page to 1 before
 * requesting. Load-more sends the current page and never increments it here.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class BookReviewRefreshListener(private val fragment: BookReviewFragment) : OnRefreshLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.page = 1
        fragment.presenter.requestExperienceList(fragment.page, fragment.courseId)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.presenter.requestExperienceList(fragment.page, fragment.courseId)
    }
}
