/*
 * Opens ForgetPasswordActivity from the login screen, passing the trimmed login phone as the
 * "phone" extra only when it is exactly 11 characters.
 */
package com.dalrario.xnbs.ui.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dalrario.xnbs.R

internal class ForgotPasswordClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(this.activity, ForgetPasswordActivity::class.java)
        val phoneNumber =
            this.activity.findViewById<EditText>(R.id.et_login_phone).text.toString().trim { it <= ' ' }
        // Trimming drops leading and trailing characters at or below a space; any other length
        // opens the screen without the extra.
        if (phoneNumber.length == 11) {
            intent.putExtra("phone", this.activity.findViewById<EditText>(R.id.et_login_phone).text.toString()
                .trim { it <= ' ' })
        }
        this.activity.startActivity(intent)
    }
}
