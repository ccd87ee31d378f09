package com.dalrario.xnbs.ui.setting

import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class FeedbackSubmitCallback(private val activity: FeedbackActivity) : ResponseCallback {
    override fun onLoading(url: String?) {
        activity.showProgressDialog()
    }

    /**
     * Any success response closes the screen without reading its body.
     */
    override fun onSuccess(response: String) {
        AndroidUtils.showToast(activity, "提交成功")
        activity.finish()
    }

    override fun onComplete() {
        activity.dismissProgressDialog()
    }

    /**
     * On error the message is shown and the screen stays open with the form kept.
     */
    override fun onError(errorMsg: String) {
        AndroidUtils.showToast(activity, errorMsg)
    }
}
