/*
 * Starts login requests for LoginActivity. Code login is paired with LoginCallback and
 * phone-password login with LoginResultCallback, and results arrive through those callbacks rather
 * than onResult.
 */
package com.dalrario.xnbs.ui.login

import android.content.Intent
import com.dalrario.xnbs.api.ApiRequests
import com.valtatia.tzlib.request.presenter.ApiPresenter

class LoginPresenter : ApiPresenter<LoginActivity>() {

    override fun onResult(intent: Intent) {

    }

    /**
     * Code login. Password login is handled by LoginResultCallback instead.
     */
    fun loginByCode(code: String) {
        sendRequest(ApiRequests.wxLogin(code), LoginCallback(this))
    }

    fun loginByPassword(phone: String, password: String) {
        sendRequest(ApiRequests.login(phone, password), LoginResultCallback(this))
    }
}
