/*
 * Forwards the bind-phone dialog's two actions to UserInfoActivity: a confirmation goes to
 * saveBoundPhone and a code request goes to sendBindCode, with the countdown view passed through.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import com.valtatia.tzlib.widget.TextCountDown

class BindPhoneListener(private val activity: UserInfoActivity) : BindPhoneDialog.OnBindPhoneListener {
  override fun onConfirmBind(phone: String, code: String, password: String?) {
    activity.saveBoundPhone(phone, code, password)
  }

  override fun onSendCode(phone: String, countDown: TextCountDown) {
    activity.sendBindCode(phone, countDown)
  }
}
