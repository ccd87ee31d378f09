/*
 * Handles the reply to a send-code request for one phone number on RegisterActivity. A parsed
 * SendCodeBean starts a 60-second countdown keyed by that phone, with CodeCountdownListener
 * updating the button. A failed parse or an error re-enables send_code, which
 * SendCodeClickListener2 disabled before sending.
 */
package com.dalrario.xnbs.ui.login

import android.widget.TextView
import android.widget.Toast
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.SendCodeBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.util.CountDownManager
import com.valtatia.tzlib.request.callback.ResponseCallback

class SendCodeCallback2(
    activity: RegisterActivity,
    private val phone: String
) : ResponseCallback {

    /**
     * Kept public so CodeCountdownListener can reach the views through this callback.
     */
    val activity = activity

    override fun onLoading(msg: String) {
    }

    override fun onSuccess(response: String) {
        var bean: SendCodeBean? = null
        try {
            // A parse failure is only printed, which leaves bean null and takes the re-enable
            // branch.
            bean = GsonHolder.gson.fromJson(response, SendCodeBean::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        if (bean != null) {
            // 发送验证码成功，开启定时器
            CountDownManager.getInstance().startCountDown(
                phone, 60, activity, CodeCountdownListener(this)
            )
        } else {
            val tvSendCode = activity.findViewById<TextView>(R.id.send_code)
            tvSendCode.isEnabled = true
        }
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
        val tvSendCode = activity.findViewById<TextView>(R.id.send_code)
        tvSendCode.isEnabled = true
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
}
