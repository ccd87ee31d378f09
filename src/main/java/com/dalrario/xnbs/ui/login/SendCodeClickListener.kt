/*
 * Send-code button of ForgetPasswordActivity. A trimmed phone that is not 11 characters gets a
 * toast. A phone whose CountDownManager countdown is still running gets startCountDown again with
 * CountdownDisableListener. Otherwise requestSmsCode is called and the button is disabled.
 */
package com.dalrario.xnbs.ui.login

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.dalrario.xnbs.R
import com.dalrario.xnbs.util.CountDownManager

internal class SendCodeClickListener(val activity: ForgetPasswordActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (TextUtils.isEmpty(
                this.activity.findViewById<EditText>(R.id.et_register_phone).text.toString().trim { it <= ' ' })
            || this.activity.findViewById<EditText>(R.id.et_register_phone).text.toString().trim { it <= ' ' }.length != 11
        ) {
            Toast.makeText(this.activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
        } else if (CountDownManager.getInstance().hasTask(
                this.activity.findViewById<EditText>(R.id.et_register_phone).text.toString()
                    .trim { it <= ' ' })
        ) {
            // CountdownDisableListener, unlike the listener used after a fresh send, disables the
            // button on every tick because it may be enabled when a countdown is resumed.
            CountDownManager.getInstance()
                .startCountDown(this.activity.findViewById<EditText>(R.id.et_register_phone).text.toString()
                    .trim { it <= ' ' }, 60, this.activity, CountdownDisableListener(this))
        } else {
            this.activity.requestSmsCode(
                this.activity.findViewById<EditText>(R.id.et_register_phone).text.toString().trim { it <= ' ' })
            // Disabled at once so that repeat taps cannot request another code while this one is
            // pending.
            this.activity.findViewById<View>(R.id.send_code).isEnabled = false
        }
    }
}
