/*
 * Password-login button: hands the trimmed phone and password to the presenter's loginByPassword,
 * with no length or empty check done here.
 */
package com.dalrario.xnbs.ui.login

import android.view.View
import android.widget.EditText
import com.dalrario.xnbs.R

internal class LoginClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        this.activity.presenter.loginByPassword(
            this.activity.findViewById<EditText>(R.id.et_login_phone).text.toString().trim { it <= ' ' },
            this.activity.findViewById<EditText>(R.id.et_login_password).text.toString().trim { it <= ' ' })
    }
}
