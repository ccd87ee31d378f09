package com.dalrario.xnbs.ui.detail.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Refresh resets the page to 1 before requesting. Load more requests the current page, passed as
 * the page argument of requestQuestionList.
 */
class AnswerRefreshListener(private val fragment: AnswerFragment) : OnRefreshLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.presenter.requestQuestionList(fragment.page, fragment.courseId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.page = 1
        fragment.presenter.requestQuestionList(fragment.page, fragment.courseId)
    }
}
