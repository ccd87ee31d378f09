/*
 * Handles taps on the send-code button. It checks the phone field, and it calls the countdown
 * again if one is already running for that number. Otherwise it asks RegisterActivity to send the
 * SMS and disables the button until SendCodeCallback2 answers.
 */
package com.dalrario.xnbs.ui.login

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.dalrario.xnbs.R
import com.dalrario.xnbs.util.CountDownManager

class SendCodeClickListener2(val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 校验手机号码
        if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_register_phone).text.toString().trim { it <= ' ' })
            || activity.findViewById<EditText>(R.id.et_register_phone).text.toString().trim { it <= ' ' }.length != 11) {
            Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
            return
        }
        if (CountDownManager.getInstance().hasTask(activity.findViewById<EditText>(R.id.et_register_phone).text.toString().trim { it <= ' ' })) {
            // With an existing task for this phone, startCountDown is called again with a listener
            // for this screen, and no new code request is sent.
            CountDownManager.getInstance().startCountDown(
                activity.findViewById<EditText>(R.id.et_register_phone).text.toString().trim { it <= ' ' },
                60, activity, RegisterCountdownListener(this)
            )
            return
        }
        activity.requestRegisterCode(
            activity.findViewById<EditText>(R.id.et_register_phone).text.toString().trim { it <= ' ' }
        ) // 发送短信
        activity.findViewById<TextView>(R.id.send_code).isEnabled = false
    }
}
