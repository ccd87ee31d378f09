package com.dalrario.xnbs.ui.login

import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.session.UserSession
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

/**
 * Login response handler. Each UI step looks the activity up again through activityOf and is
 * skipped when that returns null.
 */
class LoginResultCallback internal constructor(private val presenter: LoginPresenter) : ResponseCallback {
    override fun onLoading(disposable: String) {
        // Shows the progress dialog as soon as the request is subscribed.
        val activity = LoginPresenter.activityOf(this.presenter)
        if (activity != null) {
            activity.showProgressDialog()
        }
    }

    override fun onSuccess(response: String) {
        val basePresenterActivity = LoginPresenter.activityOf(this.presenter)
        if (basePresenterActivity != null) {
            basePresenterActivity.dismissProgressDialog()
        }
        var result: LoginBean? = null
        try {
            result = GsonHolder.getGson().fromJson(response, LoginBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Success means any response that parses to a non-null LoginBean. The session is cleared
        // before user and token are saved, so nothing from an earlier login remains.
        if (result != null) {
            UserSession.clearSession()
            UserSession.saveUser(result.user)
            UserSession.saveToken(result.token)
            val activity = LoginPresenter.activityOf(this.presenter)
            if (activity != null) {
                activity.onLoginSuccess()
            }
            val basePresenterActivity2 = LoginPresenter.activityOf(this.presenter)
            if (basePresenterActivity2 != null) {
                AndroidUtils.showToast(basePresenterActivity2, "登录成功")
                return
            }
            return
        }
        // Reached when parsing threw or produced null.
        val basePresenterActivity3 = LoginPresenter.activityOf(this.presenter)
        if (basePresenterActivity3 != null) {
            AndroidUtils.showToast(basePresenterActivity3, "登录失败")
        }
    }

    override fun onComplete() {
    }

    /**
     * On error only dismissProgressDialog runs, the same first step onNext takes.
     */
    override fun onError(msg: String) {
        val activity = LoginPresenter.activityOf(this.presenter)
        if (activity != null) {
            activity.dismissProgressDialog()
        }
    }
}
