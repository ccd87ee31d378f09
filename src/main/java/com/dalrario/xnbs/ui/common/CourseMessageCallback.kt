package com.dalrario.xnbs.ui.common

import com.valtatia.tzlib.request.callback.ResponseCallback

/** 留言回调处理 */
class CourseMessageCallback(private val presenter: DetailsPresenter, private val objectId: String?) : ResponseCallback {

    /**
     * Loading is hidden first. Comments reload only when a non-empty objectId was given.
     */
    override fun onSuccess(response: String) {
        presenter.getDetailsView()?.hideLoading()
        if (!objectId.isNullOrEmpty()) {
            presenter.loadComments(objectId)
        }
    }

    override fun onLoading(data: String?) = Unit

    override fun onError(msg: String) = Unit

    override fun onComplete() = Unit
}
