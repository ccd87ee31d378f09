/*
 * Fills the tvContactUs text of ContactUsActivity from the feedback-contact response, and shows a
 * toast with the message when that request fails.
 */
package com.dalrario.xnbs.ui.detail.more

import android.annotation.SuppressLint
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.common.JsonUtils
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.request.callback.EmptyCallback

class ContactInfoCallback(private val activity: ContactUsActivity) : EmptyCallback() {

    @SuppressLint("SetTextI18n")
    override fun onSuccess(response: String) {
        val wxAccount = JsonUtils.getStringFromData(response, "wxAccount")
        val email = JsonUtils.getStringFromData(response, "email")
        // Both fields must be non-null, non-empty and not the literal text "null". If either check
        // fails, for example wxAccount is "null" while the email is valid, the fixed fallback text
        // below is shown instead.
        if (!wxAccount.isNullOrEmpty() && "null" != wxAccount && "null" != email && !email.isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.tvContactUs).text = """
                        或直接与我们取得联系
                        微信：$wxAccount
                        邮箱：$email
                    """.trimIndent()
        } else {
            activity.findViewById<TextView>(R.id.tvContactUs).text = """
                        或直接与我们取得联系
                        微信：13000000000
                        邮箱：service@mail.example
                    """.trimIndent()
        }
    }

    override fun onError(msg: String) {
        AndroidUtils.showToast(activity, msg)
    }
}
