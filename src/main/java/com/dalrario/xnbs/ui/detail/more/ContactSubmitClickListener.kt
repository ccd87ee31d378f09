/*
 * When the title bar's right view is clicked, reads the current etContact text and hands it to
 * ContactUsActivity.onContactEntered, which submits it.
 */
package com.dalrario.xnbs.ui.detail.more

import android.view.View
import android.widget.EditText
import com.dalrario.xnbs.R

internal class ContactSubmitClickListener(val activity: ContactUsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val editText = activity.findViewById<EditText>(R.id.etContact)
        val contact = editText.text.toString()
        activity.onContactEntered(contact)
    }
}
