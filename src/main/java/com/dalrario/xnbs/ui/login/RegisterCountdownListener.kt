/*
 * Countdown listener used when a countdown for the phone is already running. It shows the
 * remaining seconds on send_code and keeps it disabled, then restores the label and enables it at
 * the end.
 */
package com.dalrario.xnbs.ui.login

import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.util.CountDownManager

class RegisterCountdownListener(private val clickListener: SendCodeClickListener2) : CountDownManager.CountDownListener {

    override fun onTick(remaining: Int?) {
        val tvSendCode = clickListener.activity.findViewById<TextView>(R.id.send_code)
        tvSendCode.text = "$remaining" + "s"
        val tvSendCodeTick = clickListener.activity.findViewById<TextView>(R.id.send_code)
        // The click path that reattaches to a running countdown does not disable the button, so
        // each tick does.
        tvSendCodeTick.isEnabled = false
    }

    override fun onFinish() {
        val tvSendCode = clickListener.activity.findViewById<TextView>(R.id.send_code)
        tvSendCode.text = "获取验证码"
        val tvSendCodeFinish = clickListener.activity.findViewById<TextView>(R.id.send_code)
        tvSendCodeFinish.isEnabled = true
    }
}
