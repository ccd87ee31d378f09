/*
 * Dialog that collects a phone number, a verification code and, when no phone is bound yet, a
 * password, then hands them to an OnBindPhoneListener. initEvent picks the layout from the session
 * phone: an empty phone shows the password field and hides the current-number label, and a bound
 * phone shows the label instead. onClick validates the fields and calls the listener for sending a
 * code or confirming the bind. The dialog does not dismiss itself after confirming, and with no
 * listener set the valid clicks do nothing. dismiss hides the soft keyboard first.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.session.UserSession
import com.valtatia.tzlib.base.BaseDialog
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.setTopMargin
import com.valtatia.tzlib.ext.view.show
import com.valtatia.tzlib.text.StringUtils
import com.valtatia.tzlib.ui.DensityUtils
import com.valtatia.tzlib.widget.StateButton
import com.valtatia.tzlib.widget.TextCountDown

/**
 * 绑定手机号弹出框
 */
class BindPhoneDialog(private val mContext: Context): BaseDialog(mContext), View.OnClickListener {
  /**
   * Receives the send-code and confirm actions; stays null until setListener is called.
   */
  private var listener: OnBindPhoneListener? = null

  fun setListener(listener: OnBindPhoneListener?) {
    this.listener = listener
  }

  /**
   * 隐藏软键盘
   */
  override fun dismiss() {
    // The keyboard is hidden before super.dismiss(), while the focused field is still attached to
    // the dialog window and its window token is valid.
    val focus = currentFocus
    if (focus is EditText) {
      val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.hideSoftInputFromWindow(focus.windowToken, 0)
    }
    super.dismiss()
  }

  override fun getLayoutID(): Int = R.layout.dialog_modify_phone

  override fun initEvent() {
    findViewById<StateButton>(R.id.btnCancel).setOnClickListener(this)
    findViewById<StateButton>(R.id.btnSave).setOnClickListener(this)
    findViewById<TextCountDown>(R.id.sendCode).setOnClickListener(this)
    findViewById<TextCountDown>(R.id.sendCode).startCountDown(60)
    // An empty session phone means a first-time bind, so the phone field moves up to a 34dp margin
    // and the password field is shown; otherwise the bound number is displayed and the margin is
    // 22dp.
    val phone = UserSession.getPhone()
    if (StringUtils.isEmpty(phone)) {
      findViewById<EditText>(R.id.etBindPhone).setHint("")
      findViewById<TextView>(R.id.tvBindPhone).setGone()
      findViewById<EditText>(R.id.etBindPhone).setTopMargin(DensityUtils.dipToPx(mContext, 34))
      findViewById<EditText>(R.id.etBindPassword).show()
    }else {
      findViewById<EditText>(R.id.etBindPhone).setHint("")
      findViewById<TextView>(R.id.tvBindPhone).show()
      findViewById<TextView>(R.id.tvBindPhone).text = "已绑定手机号:$phone"
      findViewById<EditText>(R.id.etBindPhone).setTopMargin(DensityUtils.dipToPx(mContext, 22))
    }
  }

  override fun onClick(v: View) {
    when(v.id) {
      R.id.btnCancel -> {
        dismiss()
      }
      R.id.sendCode -> {
        val phone = findViewById<EditText>(R.id.etBindPhone).text.toString()
        if (phone.isEmpty()) {
          showShortToast("手机号不能为空")
          return
        }
        // The countdown view is passed along so that the send-code callback can start it once the
        // server accepts the request.
        listener?.onSendCode(phone, findViewById(R.id.sendCode))
      }
      R.id.btnSave -> {
        val phone = findViewById<EditText>(R.id.etBindPhone).text.toString()
        if (phone.isEmpty()) {
          showShortToast("手机号不能为空")
          return
        }
        val code = findViewById<EditText>(R.id.etBindCode).text.toString()
        if (code.isEmpty()) {
          showShortToast("验证码不能为空")
          return
        }
        val password = findViewById<EditText>(R.id.etBindPassword).text.toString()
        // The password is required only when its field is visible, which initEvent decides from
        // the session phone; otherwise an empty string is passed on.
        if (findViewById<EditText>(R.id.etBindPassword).visibility == View.VISIBLE && password.isEmpty()) {
          showShortToast("密码不能为空")
          return
        }
        listener?.onConfirmBind(phone, code, password)
      }
    }
  }

  interface OnBindPhoneListener {
    /**
     * The password is declared nullable, but the dialog always passes a String, empty when the
     * field was not required.
     */
    fun onConfirmBind(phone: String, code: String, password: String?)
    fun onSendCode(phone: String, countDown: TextCountDown)
  }
}
