/*
 * When clicked, reads the phone, password and code fields from RegisterActivity and sends them as
 * a register request, with RegisterCallback handling the reply.
 */
package com.dalrario.xnbs.ui.login

import android.view.View
import android.widget.EditText
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests

class RegisterClickListener2(val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Trimming with it <= ' ' strips spaces and control characters from both ends before the
        // values are sent.
        val phone = activity.findViewById<EditText>(R.id.et_register_phone).text.toString().trim { it <= ' ' }
        val password = activity.findViewById<EditText>(R.id.et_register_password).text.toString().trim { it <= ' ' }
        val verifyCode = activity.findViewById<EditText>(R.id.et_register_code).text.toString().trim { it <= ' ' }

        // 发送注册请求
        RegisterActivity.sendRequestFor(activity, ApiRequests.register(phone, password, verifyCode),
            RegisterCallback(this))
    }
}
