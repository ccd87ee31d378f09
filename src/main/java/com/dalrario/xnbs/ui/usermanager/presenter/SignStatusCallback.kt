/*
 * Parses the sign status response and passes its data to setSignStatus. onComplete dismisses any
 * progress dialog the activity shows, on success or error.
 */
package com.dalrario.xnbs.ui.usermanager.presenter

import com.dalrario.xnbs.bean.QuerySignStatusResult
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class SignStatusCallback(private val presenter: UserManagerPresenter) : ResponseCallback {

    override fun onLoading(message: String?) {}

    override fun onSuccess(response: String) {
        val result = try {
            GsonHolder.getGson().fromJson<QuerySignStatusResult>(response, QuerySignStatusResult::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        // The activity is updated only if parsing succeeds and data is non-null. Otherwise the
        // earlier status stays.
        result?.data?.let {
            presenter.activity?.setSignStatus(it)
        }
    }

    override fun onError(msg: String) {}

    override fun onComplete() {
        presenter.activity?.dismissProgressDialog()
    }
}
