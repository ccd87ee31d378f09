/*
 * Keeps the title bar's confirm control in step with the etContact input. Empty text greys the
 * label and disables the right view; any other text switches the label to the active color and
 * enables the view.
 */
package com.dalrario.xnbs.ui.detail.more

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.dalrario.xnbs.R

class ContactTextWatcher(private val activity: ContactUsActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // This branch matches the grey, disabled state set in
        // ContactUsActivity.shouldHideTitleBar, so clearing the field blocks submitting again.
        if (s == null || s.isEmpty()) {
            activity.titleBar.tvCommonRightTitle.setTextColor(ContextCompat.getColor(activity, R.color.color9c9c9c))
            activity.titleBar.rightView.isEnabled = false
        } else {
            activity.titleBar.tvCommonRightTitle.setTextColor(ContextCompat.getColor(activity, R.color.colorfeb201))
            activity.titleBar.rightView.isEnabled = true
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
