/*
 * Generic response callback for UserInfoActivity requests: onComplete closes the progress dialog,
 * success shows a toast and failure toasts the error message.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class DismissLoadingCallback(private val activity: UserInfoActivity) : ResponseCallback {
  override fun onLoading(requestId: String?) {}
  override fun onComplete() {
    activity.dismissProgressDialog()
  }

  override fun onSuccess(responseBody: String) {
    AndroidUtils.showToast(activity, "")
  }

  override fun onError(errorMsg: String) {
    AndroidUtils.showToast(activity, errorMsg)
  }
}
