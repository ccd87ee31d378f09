/*
 * Sends the withdrawal screen's four requests through sendRequest, each paired with its own
 * callback that reports back through the presenter's activity. editSign and applyCash take
 * parameter maps already built by the listener or activity.
 */
package com.dalrario.xnbs.ui.cash.withDraw

import android.content.Intent
import com.dalrario.xnbs.api.ApiRequests
import com.valtatia.tzlib.request.presenter.ApiPresenter
import java.util.WeakHashMap

class WithDrawPresenter : ApiPresenter<WithDrawActivity>() {
    /**
     * Results from other activities are ignored.
     */
    override fun onResult(intent: Intent) = Unit

    fun loadIncome() {
        sendRequest(ApiRequests.getCourseIncome(), IncomeCallback(this))
    }

    fun loadSignStatus() {
        sendRequest(ApiRequests.getGzzleStatus(), SignStatusCallback(this))
    }

    fun editSign(param: WeakHashMap<String, Any>) {
        sendRequest(ApiRequests.sendRequest(param, "gzzle/edit"), SignUrlCallback(this))
    }

    fun applyCash(param: WeakHashMap<String, Any>) {
        // Success closes the screen through ApplyCashCallback.
        sendRequest(ApiRequests.sendRequest(param, "cash/apply"), ApplyCashCallback(this))
    }
}
