/*
 * Parses the income reply into MasterCourseIncomeResult with the shared Gson parser and passes its
 * data to the activity through the presenter. Loading, completion and error are ignored, so a
 * failed request leaves the shown amount as it was.
 */
package com.dalrario.xnbs.ui.cash.withDraw

import com.dalrario.xnbs.bean.MasterCourseIncomeResult
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class IncomeCallback(private val presenter: WithDrawPresenter) : ResponseCallback {
    override fun onLoading(message: String?) = Unit

    override fun onSuccess(response: String) {
        // A parse failure is printed and becomes null, so malformed JSON skips the update instead
        // of throwing out of the callback.
        val result: MasterCourseIncomeResult? = try {
            GsonHolder.JsonParser.getInstance().fromJson(
                response,
                MasterCourseIncomeResult::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (result != null) {
            // activity is null once the activity has detached, so the update is skipped.
            presenter.activity?.showIncome(result.data)
        }
    }

    override fun onComplete() = Unit

    override fun onError(msg: String) = Unit
}
