/*
 * Parses a comment-list JSON response and hands its data to the presenter's view; loading,
 * completion and error callbacks do nothing.
 */
package com.dalrario.xnbs.ui.common

import com.dalrario.xnbs.bean.CommentListBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class CommentListCallback(private val presenter: DetailsPresenter) : ResponseCallback {
    override fun onSuccess(response: String) {
        val bean = try {
            GsonHolder.getGson().fromJson(response, CommentListBean::class.java)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        // A body that fails to parse or has no data shows nothing, and nothing is shown while the
        // presenter has no view.
        if (bean == null || bean.data == null) return
        presenter.getView()?.showComments(bean.data)
    }

    override fun onLoading(code: String?) {
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
    }
}
