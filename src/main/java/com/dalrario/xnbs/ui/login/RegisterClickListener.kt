/*
 * Opens RegisterActivity from the login screen, forwarding the trimmed phone as the "phone" extra
 * only when it is exactly 11 characters; RegisterActivity.initViews then puts that value into its
 * phone field.
 */
package com.dalrario.xnbs.ui.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dalrario.xnbs.R

internal class RegisterClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(this.activity, RegisterActivity::class.java)
        val phoneNumber =
            this.activity.findViewById<EditText>(R.id.et_login_phone).text.toString().trim { it <= ' ' }
        if (phoneNumber.length == 11) {
            intent.putExtra("phone", this.activity.findViewById<EditText>(R.id.et_login_phone).text.toString()
                .trim { it <= ' ' })
        }
        this.activity.startActivity(intent)
    }
}
