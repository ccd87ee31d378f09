/*
 * Reports the submit result: on success it toasts a message that matches pageType, posts a refresh
 * event under BookReviewFragment and closes the activity; on error it toasts the message.
 */
package com.dalrario.xnbs.ui.detail.experience

import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.util.RxBus

class SubmitCallback (private val activity: ReleaseTiwenActivity) : ResponseCallback {
    override fun onSuccess(response: String) {
        AndroidUtils.showToast(activity, (if (activity.pageType == 0) "提问成功" else "发表成功"))
        RxBus.post("BookReviewFragment", "刷新")
        activity.finish()
    }

    override fun onLoading(code: String?) {}

    override fun onError(msg: String) {
        AndroidUtils.showToast(activity, msg)
    }

    override fun onComplete() {}

}
