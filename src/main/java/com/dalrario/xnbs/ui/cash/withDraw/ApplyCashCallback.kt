/*
 * Handles the server's reply to a cash withdrawal request for the withdraw presenter. Only success
 * has an effect, and it acts through the presenter's activity.
 */
package com.dalrario.xnbs.ui.cash.withDraw

import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class ApplyCashCallback(private val presenter: WithDrawPresenter) : ResponseCallback {
    override fun onLoading(message: String?) = Unit

    /**
     * A successful cash request shows a toast and closes the screen; errors are ignored and the
     * form stays open.
     */
    override fun onSuccess(response: String) {
        // Both lines check the activity separately, so a presenter whose activity is gone skips
        // the toast and the finish without throwing.
        presenter.activity?.let { AndroidUtils.showToast(it, "发起成功") }
        presenter.activity?.finish()
    }

    override fun onComplete() = Unit

    override fun onError(msg: String) = Unit
}
