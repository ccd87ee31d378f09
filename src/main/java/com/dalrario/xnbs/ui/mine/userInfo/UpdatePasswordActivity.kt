/*
 * Password change screen: a forgot-password link opens ForgetPasswordActivity, and the finish
 * button validates the old, new and confirmation fields before sending the change through
 * UpdatePasswordCallback. Validation stops at the first failing rule and shows one toast for it.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import android.content.Intent
import android.view.View
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.ui.login.ForgetPasswordActivity
import com.google.android.material.textfield.TextInputEditText
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.text.StringUtils
import com.valtatia.tzlib.ui.AndroidUtils

/**
 * 修改密码
 */
class UpdatePasswordActivity : CustomEasyBaseActivity(), View.OnClickListener {
  override fun getContentLayoutId(): Int = R.layout.activity_update_pwd
  override fun initViews() {
    AndroidUtils.setOnClickListeners(this, findViewById(R.id.tvForgetPwd), findViewById(R.id.sbUpdateFinish))
  }

  override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
    return titleBar.setTitle("")
  }

  override fun onClick(view: View) {
    when (view.id) {
      R.id.tvForgetPwd -> {
        val intent = Intent(this, ForgetPasswordActivity::class.java)
        startActivity(intent)
      }
      R.id.sbUpdateFinish -> {
        val oldPwd = findViewById<TextInputEditText>(R.id.tvOldPwd).text.toString()
        val newsPwd = findViewById<TextInputEditText>(R.id.tvNewsPwd).text.toString()
        val towPwd = findViewById<TextInputEditText>(R.id.tvTwoPwd).text.toString()
        // The checks run in this order: old and new passwords must be non-empty, then the new one
        // must be at least 6 characters, then the confirmation must be non-empty and equal to it.
        // For example, a new password of "12345" stops at the length message. A new password of
        // "123456" with confirmation "123457" gets the mismatch message.
        var errorMsg = ""
        if (StringUtils.checkNotEmptyOrTip(this, oldPwd, "")
          && StringUtils.checkNotEmptyOrTip(this, newsPwd, "")) {
          if (newsPwd.length < 6) {
            errorMsg = "密码长度至少要大于等于6位"
          }else if (StringUtils.checkNotEmptyOrTip(this, towPwd, "") && newsPwd == towPwd) {
            submitPasswordUpdate(oldPwd, newsPwd)
            // Returning here skips the toast below, which is reached only when errorMsg was set.
            return
          }else {
            errorMsg = "两次输入的密码不一致，请重新输入"
          }
          AndroidUtils.showToast(this, errorMsg)
        }
      }
    }
  }

  /**
   * Builds the request body with ApiRequests.modifyPassword and sends it; the callback shows the
   * progress dialog and finishes this screen on success.
   */
  private fun submitPasswordUpdate(oldPwd: String, newPwd: String) {
    val params = ApiRequests.modifyPassword(oldPwd, newPwd)
    sendRequestWithClient(params, UpdatePasswordCallback(this))
  }
}
