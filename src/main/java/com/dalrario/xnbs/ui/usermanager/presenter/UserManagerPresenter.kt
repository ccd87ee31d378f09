package com.dalrario.xnbs.ui.usermanager.presenter

import android.content.Intent
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.ui.usermanager.UserManagerActivity
import com.valtatia.tzlib.request.presenter.ApiPresenter

/**
 * Each callback reaches the activity only through the presenter's activity, which can be null
 * once it is detached.
 */
class UserManagerPresenter : ApiPresenter<UserManagerActivity>() {

    override fun onResult(intent: Intent) {}

    fun loadMasterIncome() {
        sendRequest(ApiRequests.getCourseIncome(), MasterIncomeCallback(this))
    }

    fun loadSignStatus() {
        sendRequest(ApiRequests.getGzzleStatus(), SignStatusCallback(this))
    }
}
