/*
 * Handles the verification-code request: the dialog's countdown starts only after the server
 * accepts the send, so a failed send shows the error toast without starting it.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.widget.TextCountDown

class SendCodeCallback(private val activity: UserInfoActivity, private val countDown: TextCountDown) : ResponseCallback {
  override fun onLoading(requestId: String?) {}
  override fun onComplete() {}
  override fun onSuccess(responseBody: String) {
    AndroidUtils.showToast(activity, "验证码发送成功，请注意查收")
    countDown.start()
  }

  override fun onError(errorMsg: String) {
    AndroidUtils.showToast(activity, errorMsg)
  }
}
