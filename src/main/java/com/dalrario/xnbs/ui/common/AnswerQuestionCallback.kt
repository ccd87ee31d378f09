package com.dalrario.xnbs.ui.common

import com.valtatia.tzlib.request.callback.ResponseCallback

/**
 * Any success shows the empty state. The response body is ignored.
 */
class CourseRefreshCallback(private val presenter: DetailsPresenter) : ResponseCallback {

    override fun onSuccess(response: String) {
        presenter.getDetailsView()?.showEmpty()
    }

    override fun onLoading(data: String?) = Unit

    override fun onError(msg: String) = Unit

    override fun onComplete() = Unit
}
