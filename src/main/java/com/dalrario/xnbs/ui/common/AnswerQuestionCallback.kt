/*
 * Relays the answer request's success to the details presenter's view. A null view drops it, and
 * loading, errors and completion do nothing.
 */
package com.dalrario.xnbs.ui.common

import com.valtatia.tzlib.request.callback.ResponseCallback

/**
 * Any success reports the answer as submitted. The response body is ignored.
 */
class AnswerQuestionCallback(private val presenter: DetailsPresenter) : ResponseCallback {

    override fun onSuccess(response: String) {
        presenter.getDetailsView()?.onAnswerSubmitted()
    }

    override fun onLoading(data: String?) = Unit

    override fun onError(msg: String) = Unit

    override fun onComplete() = Unit
}
