/*
 * Drives the progress dialog around the password change request: it is shown in onLoading and
 * closed in both onSuccess and onError. Success also toasts and closes UpdatePasswordActivity, and
 * onComplete does nothing.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

/**
 * 密码修改结果回调
 */
class UpdatePasswordCallback(private val activity: UpdatePasswordActivity): ResponseCallback {

  override fun onLoading(requestId: String?) {
    activity.showProgressDialog()
  }

  override fun onSuccess(responseBody: String) {
    activity.dismissProgressDialog()
    AndroidUtils.showToast(activity, "")
    activity.finish()
  }

  override fun onError(errorMsg: String) {
    activity.dismissProgressDialog()
    AndroidUtils.showToast(activity, errorMsg)
  }

  override fun onComplete() {

  }
}
