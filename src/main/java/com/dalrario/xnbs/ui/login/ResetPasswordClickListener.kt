/*
 * Reset button of ForgetPasswordActivity: sends the forgotPassword request built from the three
 * fields through bindRequest, with a ResetPasswordCallback that reaches the activity through this
 * listener.
 */
package com.dalrario.xnbs.ui.login

import android.view.View
import android.widget.EditText
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests

internal class ResetPasswordClickListener(val activity: ForgetPasswordActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Only the phone is trimmed; the password and code are sent as typed, and nothing is
        // validated here.
        ForgetPasswordActivity.bindRequest(this.activity, ApiRequests.forgotPassword(
            this.activity.findViewById<EditText>(R.id.et_register_phone).text.toString().trim(),
            this.activity.findViewById<EditText>(R.id.et_register_password).text.toString(),
            this.activity.findViewById<EditText>(R.id.et_register_code).text.toString()
        ), ResetPasswordCallback(this))
    }
}
