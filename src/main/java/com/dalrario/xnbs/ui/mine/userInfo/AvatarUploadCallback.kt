/*
 * Handles the avatar upload response: success reads the filePath field from the JSON body and
 * passes it to the activity's saveAvatar, while an error closes the progress dialog and toasts the
 * message.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import com.dalrario.xnbs.common.JsonUtils
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class AvatarUploadCallback(private val activity: UserInfoActivity) : ResponseCallback {
  override fun onLoading(requestId: String?) {}
  override fun onComplete() {}
  override fun onSuccess(responseBody: String) {
    val filePath = JsonUtils.getString(responseBody, "filePath")
    activity.saveAvatar(filePath)
  }

  override fun onError(errorMsg: String) {
    activity.dismissProgressDialog()
    AndroidUtils.showToast(activity, errorMsg)
  }
}
