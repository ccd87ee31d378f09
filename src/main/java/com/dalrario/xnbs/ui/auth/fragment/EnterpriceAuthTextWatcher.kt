/*
 * Re-evaluates the enterprise submit button on every change in any watched field. The button is
 * enabled only when allFilled(fragment.texts) is true and the picture list reports hasPics, so
 * typing can re-enable it after a picture delete.
 */
package com.dalrario.xnbs.ui.auth.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.dalrario.xnbs.R
import com.hj.jwidget.picbucket.view.PicRecyclerView
import com.valtatia.tzlib.ext.view.allFilled

class EnterpriceAuthTextWatcher(private val fragment: EnterpriceAuthFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val button = fragment.requireView().findViewById<Button>(R.id.auth_submit_button)
        button.isEnabled = fragment.allFilled(
            fragment.texts
        ) && fragment.requireView().findViewById<PicRecyclerView>(R.id.picRecycler)
            .hasPics()
    }
}
