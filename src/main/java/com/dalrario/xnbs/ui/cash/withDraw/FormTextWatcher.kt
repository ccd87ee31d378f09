/*
 * Rechecks the finish button after every text change in any watched field, using what
 * activity.allFilled reports for the whole shared array, so the button reflects all fields
 * whichever one changed.
 */
package com.dalrario.xnbs.ui.cash.withDraw

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import com.dalrario.xnbs.R
import com.valtatia.tzlib.ext.view.allFilled

class FormTextWatcher(
    val texts: Array<EditText>,
    val activity: WithDrawActivity
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The button is looked up by id on each change rather than held, so the watcher keeps only
        // the activity and the array.
        val button = activity.findViewById<Button>(R.id.finishButton)
        button.isEnabled = activity.allFilled(texts)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
