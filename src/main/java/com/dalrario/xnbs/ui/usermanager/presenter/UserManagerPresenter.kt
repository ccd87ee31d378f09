package com.dalrario.xnbs.ui.usermanager.presenter

import android.content.Intent
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.ui.usermanager.UserManagerActivity
import com.valtatia.tzlib.request.presenter.ApiPresenter

/**
 * Each callback reaches the activity only through attachedActivity(), which can be null once it is
 * detached.
 */
class UserManagerPresenter : ApiPresenter<UserManagerActivity>() {

    /** Gives this presenter's callbacks access to the attached activity. */
    fun attachedActivity(): UserManagerActivity? = getActivity()

    override fun onResult(intent: Intent) {}

    fun loadMasterIncome() {
        sendRequest(ApiRequests.getCourseIncome(), MasterIncomeCallback(this))
    }

    fun loadSignStatus() {
        sendRequest(ApiRequests.getGzzleStatus(), SignStatusCallback(this))
    }
}
