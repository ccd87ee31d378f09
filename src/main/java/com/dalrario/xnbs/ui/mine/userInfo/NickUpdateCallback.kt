/*
 * Handles the nickname update response: on success it toasts, posts the new nickname on RxBus
 * under the "userName" tag so subscribers can refresh, then closes UserNickActivity; errors only
 * toast.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import com.dalrario.xnbs.bean.ModifyNickParam
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.util.RxBus

class NickUpdateCallback(private val activity: UserNickActivity, private val param: ModifyNickParam) : ResponseCallback {
  override fun onLoading(requestId: String?) {}
  override fun onComplete() {}
  override fun onSuccess(responseBody: String) {
    AndroidUtils.showToast(activity, "")
    RxBus.getInstance().post("userName", param.nickName)
    activity.finish()
  }

  override fun onError(errorMsg: String) {
    AndroidUtils.showToast(activity, errorMsg)
  }
}
