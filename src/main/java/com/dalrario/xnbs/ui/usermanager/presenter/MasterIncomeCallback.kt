/*
 * Parses the income response into a MasterCourseIncomeResult and hands its data to
 * setMasterIncome. No loading UI is shown, and errors are ignored.
 */
package com.dalrario.xnbs.ui.usermanager.presenter

import com.dalrario.xnbs.bean.MasterCourseIncomeResult
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class MasterIncomeCallback(private val presenter: UserManagerPresenter) : ResponseCallback {

    override fun onLoading(message: String?) {}

    override fun onSuccess(response: String) {
        val result = try {
            GsonHolder.getGson().fromJson<MasterCourseIncomeResult>(response, MasterCourseIncomeResult::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        result?.let {
            presenter.activity?.setMasterIncome(it.data)
        }
    }

    override fun onError(msg: String) {}

    override fun onComplete() {}
}
