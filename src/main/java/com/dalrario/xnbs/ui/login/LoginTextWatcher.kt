/*
 * Only afterTextChanged acts, so the button check runs once the edit is applied. It reads nothing
 * from the change, which lets one instance serve both fields.
 */
package com.dalrario.xnbs.ui.login

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches the phone and password fields: each edit re-checks the login button.
 */
class LoginTextWatcher(private val activity: LoginActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        activity.updateLoginButton()
    }
}
