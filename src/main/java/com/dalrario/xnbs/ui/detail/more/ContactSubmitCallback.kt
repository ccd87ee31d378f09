/*
 * Ends a feedback submission. Success shows a toast and finishes ContactUsActivity; an error only
 * toasts the message, so the entered text stays for another try.
 */
package com.dalrario.xnbs.ui.detail.more

import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.request.callback.EmptyCallback

class ContactSubmitCallback(private val activity: ContactUsActivity) : EmptyCallback() {

    override fun onSuccess(response: String) {
        AndroidUtils.showToast(activity, "提交成功")
        activity.finish()
    }

    override fun onError(msg: String) {
        AndroidUtils.showToast(activity, msg)
    }
}
