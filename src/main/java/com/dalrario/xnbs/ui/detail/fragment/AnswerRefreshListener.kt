package com.dalrario.xnbs.ui.detail.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Refresh resets the page to 1 before requesting. Load more requests the current page, passed as
 * the position argument of requestStick.
 */
class AnswerRefreshListener(private val fragment: AnswerFragment) : OnRefreshLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.presenter.requestStick(AnswerFragment.getPage(fragment), AnswerFragment.getCourseId(fragment))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        AnswerFragment.setPage(fragment, 1)
        fragment.presenter.requestStick(AnswerFragment.getPage(fragment), AnswerFragment.getCourseId(fragment))
    }
}
