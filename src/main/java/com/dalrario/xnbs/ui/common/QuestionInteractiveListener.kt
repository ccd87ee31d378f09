/*
 * Interaction-bar handler for a question detail: share shows cached share data or fetches it, like
 * toggles like, and the comment click toggles collect, all for bean.id on this layout.
 */
package com.dalrario.xnbs.ui.common

import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.ui.view.interactive.InteractiveLayout

/**
 * 问题详情的交互监听器
 * 处理分享、点赞、收藏操作
 */
class QuestionInteractiveListener(
    private val activity: FinalDetailsActivity,
    private val bean: DetailsBeanForAdapter,
    private val layout: InteractiveLayout
) : InteractiveLayout.InteractiveListener {

    override fun onShareClick(position: Int) {
        // 分享功能
        if (activity.shareBean?.data != null) {
            activity.showShare(activity.shareBean!!)
        } else {
            // Missing share data is fetched first through loadCourse, with a progress dialog shown
            // before the request.
            activity.showProgressDialog()
            activity.presenter.loadCourse()
        }
    }

    override fun onLikeClick(position: Int) {
        // 点赞功能
        activity.presenter.toggleLike(bean.id, layout)
    }

    override fun onCommentClick(position: Int) {
        // 收藏功能
        activity.presenter.toggleCollect(bean.id, layout)
    }
}
