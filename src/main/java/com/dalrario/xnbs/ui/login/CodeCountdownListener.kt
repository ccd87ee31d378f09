/*
 * Drives the send_code label through a verification-code countdown. Each tick shows the remaining
 * seconds, and finishing restores the request label and re-enables the view.
 */
package com.dalrario.xnbs.ui.login

import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.util.CountDownManager

class CodeCountdownListener(private val callback: SendCodeCallback2) : CountDownManager.CountDownListener {

    override fun onTick(remaining: Int?) {
        val tvSendCode = callback.activity.findViewById<TextView>(R.id.send_code)
        // A tick with 42 remaining shows "42s".
        tvSendCode.text = "$remaining" + "s"
    }

    override fun onFinish() {
        val tvSendCode = callback.activity.findViewById<TextView>(R.id.send_code)
        tvSendCode.text = "获取验证码"
        val tvSendCodeFinish = callback.activity.findViewById<TextView>(R.id.send_code)
        tvSendCodeFinish.isEnabled = true

    }
}
