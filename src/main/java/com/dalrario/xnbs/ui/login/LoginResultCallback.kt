/*
 * Handles the password-login response for LoginPresenter. It shows a progress dialog while loading
 * and dismisses it on success or error. When the body parses to a LoginBean, it replaces the
 * stored session with that bean's user and token, then calls onLoginSuccess and shows a toast.
 */
package com.dalrario.xnbs.ui.login

import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.session.UserSession
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

/**
 * Login response handler. Each UI step looks the activity up again through presenter.activity and
 * is skipped when that is null.
 */
class LoginResultCallback internal constructor(private val presenter: LoginPresenter) : ResponseCallback {
    override fun onLoading(disposable: String) {
        this.presenter.activity?.showProgressDialog()
    }

    override fun onSuccess(response: String) {
        this.presenter.activity?.dismissProgressDialog()
        var result: LoginBean? = null
        try {
            // A parse exception is caught and leaves result null, which leads to the failure toast
            // below.
            result = GsonHolder.getGson().fromJson(response, LoginBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (result != null) {
            // Cleared first so nothing from a previous session remains next to the new user and
            // token.
            UserSession.clearSession()
            UserSession.saveUser(result.user)
            UserSession.saveToken(result.token)
            this.presenter.activity?.onLoginSuccess()
            val activity = this.presenter.activity
            if (activity != null) {
                AndroidUtils.showToast(activity, "登录成功")
                return
            }
            return
        }
        val activity = this.presenter.activity
        if (activity != null) {
            AndroidUtils.showToast(activity, "登录失败")
        }
    }

    override fun onComplete() {
    }

    /**
     * On error only dismissProgressDialog runs, the same first step onSuccess takes.
     */
    override fun onError(msg: String) {
        this.presenter.activity?.dismissProgressDialog()
    }
}
