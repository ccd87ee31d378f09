package com.dalrario.xnbs.ui.cash.withDraw

import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class SubmitSignCallback(private val presenter: WithDrawPresenter) : ResponseCallback {
    override fun onLoading(message: String?) = Unit

    /**
     * A successful cash request shows a toast and closes the screen; errors are ignored and the
     * form stays open.
     */
    override fun onSuccess(response: String) {
        WithDrawPresenter.activityOf(presenter)?.let { AndroidUtils.showToast(it, "发起成功") }
        WithDrawPresenter.activityOf(presenter)?.finish()
    }

    override fun onComplete() = Unit

    override fun onError(msg: String) = Unit
}
