/*
 * Handles the response to a login request from LoginPresenter. It shows a progress dialog while
 * loading and hides it on success or error. A parsed LoginBean replaces the stored session with
 * its user and token before the activity is told.
 */
package com.dalrario.xnbs.ui.login

import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.session.UserSession
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class LoginCallback(private val presenter: LoginPresenter) : ResponseCallback {

    override fun onLoading(msg: String) {
        presenter.activity?.showProgressDialogMessage("正在登录,请稍后")
    }

    override fun onSuccess(response: String) {
        presenter.activity?.dismissProgressDialog()
        val bean = try {
            GsonHolder.gson.fromJson(response, LoginBean::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        if (bean != null) {
            // The session is cleared first, so nothing from an earlier login remains next to the
            // new user and token.
            UserSession.clearSession()
            UserSession.saveUser(bean.user)
            UserSession.saveToken(bean.token)
            presenter.activity?.onLoginSuccess()
            // A null activity returns from onSuccess before the toast.
            AndroidUtils.showToast(presenter.activity ?: return, "登录成功")
        } else {
            AndroidUtils.showToast(presenter.activity ?: return, "登录失败")
        }
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
        presenter.activity?.dismissProgressDialog()
    }
}
