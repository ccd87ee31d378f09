/*
 * Handles the bind-phone response: onComplete closes the activity's loading dialog, success shows
 * a toast and writes the new phone into the stored session user, and an error toasts the message.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import com.dalrario.xnbs.session.UserSession
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.text.StringUtils
import com.valtatia.tzlib.ui.AndroidUtils

class BindPhoneCallback(private val activity: UserInfoActivity, private val phone: String) : ResponseCallback {
  override fun onLoading(requestId: String?) {}
  override fun onComplete() {
    UserInfoActivity.getLoadingDialog(activity).dismiss()
  }

  override fun onSuccess(responseBody: String) {
    // This check runs before the session user is updated below, so the branch reflects whether a
    // phone was bound before this request.
    if (StringUtils.isEmpty(UserSession.getPhone())) {
      AndroidUtils.showToast(activity, "")
    } else {
      AndroidUtils.showToast(activity, "")
    }
    val userBean = UserSession.getUser()
    // With no user in the session, the new phone is not persisted anywhere.
    if (userBean != null) {
      userBean.phone = phone
      UserSession.saveUser(userBean)
    }
  }

  override fun onError(errorMsg: String) {
    AndroidUtils.showToast(activity, errorMsg)
  }
}
