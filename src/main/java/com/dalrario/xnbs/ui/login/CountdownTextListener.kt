/*
 * Countdown listener that SendCodeCallback starts after a code is sent: ticks only relabel the
 * button as "Ns" and leave it disabled from the send click, and the finish restores the label and
 * enables it.
 */
package com.dalrario.xnbs.ui.login

import android.view.View
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.util.CountDownManager

class CountdownTextListener internal constructor(private val owner: SendCodeCallback) :
    CountDownManager.CountDownListener {
    override fun onTick(time: Int?) {
        this.owner.activity.findViewById<TextView>(R.id.send_code).text =
            "${time}s"
    }

    override fun onFinish() {
        this.owner.activity.findViewById<TextView>(R.id.send_code).text = "获取验证码"
        this.owner.activity.findViewById<View>(R.id.send_code).isEnabled = true
    }
}
