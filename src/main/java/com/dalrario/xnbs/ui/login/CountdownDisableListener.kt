/*
 * Drives the send-code button while a countdown resumed by SendCodeClickListener runs: ticks show
 * the seconds left as "Ns", and the finish restores the default label and enables the button
 * again.
 */
package com.dalrario.xnbs.ui.login

import android.view.View
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.util.CountDownManager

class CountdownDisableListener internal constructor(private val owner: SendCodeClickListener) :
    CountDownManager.CountDownListener {
    override fun onTick(time: Int?) {
        this.owner.activity.findViewById<TextView>(R.id.send_code).text =
            "${time}s"
        // Disabled on each tick because a resumed countdown may find the button still enabled.
        this.owner.activity.findViewById<View>(R.id.send_code).isEnabled = false
    }

    override fun onFinish() {
        this.owner.activity.findViewById<TextView>(R.id.send_code).text = "获取验证码"
        this.owner.activity.findViewById<View>(R.id.send_code).isEnabled = true
    }
}
