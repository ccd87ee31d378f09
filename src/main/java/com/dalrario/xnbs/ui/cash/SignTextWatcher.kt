/*
 * Keeps the sign form's finish button in step with its fields. On every text change in any watched
 * field, it looks up the button and enables it according to allFilled for the shared array.
 */
package com.dalrario.xnbs.ui.cash

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import com.dalrario.xnbs.R
import com.valtatia.tzlib.ext.view.allFilled

class SignTextWatcher(private val texts: Array<EditText>, private val activity: SignActivity) :
    TextWatcher {
    /**
     * Only onTextChanged acts; the other two hooks are left empty.
     */
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val button = activity.findViewById<Button>(R.id.finishButton)
        button.isEnabled = activity.allFilled(texts)
    }

}
