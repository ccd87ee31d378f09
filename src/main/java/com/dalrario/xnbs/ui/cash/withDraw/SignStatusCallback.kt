/*
 * Queries the signing status: it shows the activity's progress dialog on loading, parses the reply
 * into QuerySignStatusResult, passes any data to fillSignInfo, and dismisses the dialog in
 * onComplete.
 */
package com.dalrario.xnbs.ui.cash.withDraw

import com.dalrario.xnbs.bean.QuerySignStatusResult
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class SignStatusCallback(
    val presenter: WithDrawPresenter
) : ResponseCallback {
    override fun onLoading(message: String?) {
        presenter.activity?.showProgressDialog()
    }

    override fun onSuccess(response: String) {
        val result: QuerySignStatusResult? = try {
            GsonHolder.JsonParser.getInstance().fromJson(response, QuerySignStatusResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A null result, a missing data block or a detached activity each leave the form
        // unchanged, and errors are ignored.
        val data: QuerySignStatusResult.Data? = result?.data
        data?.let { presenter.activity?.fillSignInfo(it) }
    }

    override fun onComplete() {
        presenter.activity?.dismissProgressDialog()
    }

    override fun onError(msg: String) = Unit
}
