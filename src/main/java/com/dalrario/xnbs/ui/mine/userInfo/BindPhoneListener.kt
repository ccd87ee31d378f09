package com.dalrario.xnbs.ui.mine.userInfo

import com.valtatia.tzlib.widget.TextCountDown

class BindPhoneListener(private val activity: UserInfoActivity) : BindPhoneDialog.OnBindPhoneListener {
  override fun onConfirmBind(phone: String, code: String, password: String?) {
    UserInfoActivity.bindPhone(activity, phone, code, password)
  }

  override fun onSendCode(phone: String, countDown: TextCountDown) {
    UserInfoActivity.sendSmsCode(activity, phone, countDown)
  }
}
