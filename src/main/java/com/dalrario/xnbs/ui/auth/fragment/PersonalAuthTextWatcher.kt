/*
 * One TextWatcher instance is shared by all fields of the personal form. Every change hands the
 * whole field array back to the fragment, which decides whether submit is enabled.
 */
package com.dalrario.xnbs.ui.auth.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Re-checks submit on every text change of the personal form: all of its fields must be filled.
 */
class PersonalAuthTextWatcher(
    private val fragment: PersonalAuthFragment,
    private val texts: Array<EditText>
) : TextWatcher {
    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.updateSubmitState(texts)
    }
}
