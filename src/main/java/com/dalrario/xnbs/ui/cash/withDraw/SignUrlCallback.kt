/*
 * Reads the signing page address from the reply's data field and asks the activity to open it;
 * openSignWeb ignores a null or empty address.
 */
package com.dalrario.xnbs.ui.cash.withDraw

import com.dalrario.xnbs.common.JsonUtils
import com.valtatia.tzlib.request.callback.ResponseCallback

class SignUrlCallback(private val presenter: WithDrawPresenter) : ResponseCallback {
    override fun onLoading(message: String?) = Unit

    override fun onSuccess(response: String) {
        val url = JsonUtils.getString(response, "data")
        presenter.activity?.openSignWeb(url)
    }

    override fun onComplete() = Unit

    override fun onError(msg: String) = Unit
}
