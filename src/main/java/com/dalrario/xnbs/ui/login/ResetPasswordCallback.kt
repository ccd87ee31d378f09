/*
 * Treats a successful password reset as a sign-in. A response that parses to a LoginBean replaces
 * the stored session, opens the main screen and finishes ForgetPasswordActivity, which it reaches
 * through the click listener that created it. A parse failure or an error does nothing, so the
 * reset screen stays open with no message.
 */
package com.dalrario.xnbs.ui.login

import android.content.Intent
import android.text.TextUtils
import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.main.MainFragmentActivity
import com.valtatia.tzlib.request.callback.ResponseCallback

class ResetPasswordCallback internal constructor(private val owner: ResetPasswordClickListener) : ResponseCallback {
    override fun onLoading(disposable: String) {
    }

    override fun onSuccess(response: String) {
        var result: LoginBean? = null
        try {
            result = GsonHolder.getGson().fromJson(response, LoginBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (result != null) {
            // Cleared before saving, and the user and token are each saved only when present, so a
            // missing one stays cleared rather than keeping an old value.
            UserSession.clearSession()
            if (result.user != null) {
                UserSession.saveUser(result.user)
            }
            if (!TextUtils.isEmpty(result.token)) {
                UserSession.saveToken(result.token)
            }
            // Opens the main screen on a new, cleared task and finishes the reset screen.
            val intent =
                Intent(this.owner.activity, MainFragmentActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            this.owner.activity.startActivity(intent)
            this.owner.activity.finish()
        }
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
    }
}
