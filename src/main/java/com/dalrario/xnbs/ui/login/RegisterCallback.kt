/*
 * Handles the register response sent by RegisterClickListener2. When the body parses into a
 * LoginBean, it shows the server message, replaces the session with any returned user and token,
 * and opens MainFragmentActivity as a fresh task. A response that does not parse, or an error,
 * leaves the screen as it is.
 */
package com.dalrario.xnbs.ui.login

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.main.MainFragmentActivity
import com.valtatia.tzlib.request.callback.ResponseCallback

class RegisterCallback(private val clickListener: RegisterClickListener2) : ResponseCallback {

    override fun onLoading(msg: String) {
    }

    override fun onSuccess(response: String) {
        val bean: LoginBean? = try {
            GsonHolder.gson.fromJson(response, LoginBean::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        if (bean != null) {
            Toast.makeText(clickListener.activity, bean.msg, Toast.LENGTH_SHORT).show()

            // 注册成功，直接返回当前登录用户信息
            UserSession.clearSession()
            // Each save is guarded, so a missing user or an empty token leaves that part of the
            // cleared session empty.
            if (bean.user != null)
                UserSession.saveUser(bean.user)
            if (!TextUtils.isEmpty(bean.token))
                UserSession.saveToken(bean.token)

            // 跳转到MainFragmentActivity
            val intent = Intent(clickListener.activity, MainFragmentActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes the existing activities in the task, so going back
            // from the main screen does not return to registration.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            clickListener.activity.startActivity(intent)
            clickListener.activity.finish()
        }
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
    }
}
