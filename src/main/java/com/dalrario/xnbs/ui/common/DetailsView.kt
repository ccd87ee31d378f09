/*
 * Callbacks a detail screen receives from DetailsPresenter; only showDetail and hideLoading must
 * be implemented, and the others default to doing nothing.
 */
package com.dalrario.xnbs.ui.common

import com.dalrario.xnbs.bean.CommentListBean
import com.dalrario.xnbs.bean.ShareBean
import com.valtatia.tzlib.network.base.BaseView

interface DetailsView: BaseView {
    fun showComments(list: List<CommentListBean.DataBean>) {

    }

    fun showDetail(detail: String)

    fun onAnswerSubmitted() {

    }

    fun showShare(shareBean: ShareBean) {

    }

    fun setType(type: Int) {

    }

    fun hideLoading()
}
