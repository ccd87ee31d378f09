/*
 * Reset-password screen that prefills the phone from the intent's phone extra and keeps submit
 * disabled until the inputs pass simple checks. The activity watches all three fields itself.
 * Clicks go to separate listener classes that are given this activity. requestSmsCode and the
 * companion bindRequest let those classes send requests through the base sendRequestWithClient.
 */
package com.dalrario.xnbs.ui.login

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ext.view.getTrimmedText
import com.valtatia.tzlib.network.factory.ApiRequest
import com.valtatia.tzlib.request.callback.ResponseCallback
import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : CustomEasyBaseActivity(), TextWatcher {

    override fun getContentLayoutId() = R.layout.activity_forget_password

    override fun shouldHideTitleBar(titleBar: TitleBar) = titleBar.setTitle("忘记密码")

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    // Reruns validation after every edit in any watched field; the other two watcher methods do
    // nothing.
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        refreshSubmitState()
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun initViews() {
        val phone = intent.getStringExtra("phone")
        if (!TextUtils.isEmpty(phone)) {
            et_register_phone.setText(phone)
        }
        et_register_phone.addTextChangedListener(this)
        et_register_code.addTextChangedListener(this)
        et_register_password.addTextChangedListener(this)
        send_code.setOnClickListener(SendCodeClickListener(this))
        // Set explicitly because the prefill above runs before the watchers are attached.
        btn_register_commit.isEnabled = false
        btn_register_commit.setOnClickListener(ResetPasswordClickListener(this))
        agreemen.setOnClickListener(ForgetPasswordAgreementListener(this))
    }

    private fun refreshSubmitState() {
        // Needs an 11-character phone, at least 6 password characters and a non-empty code, all
        // measured after trimming; a 10-digit phone keeps the button off.
        btn_register_commit.isEnabled = et_register_phone.text.toString().trim { it <= ' ' }.length == 11 &&
                et_register_password.getTrimmedText().length >= 6 &&
                !TextUtils.isEmpty(et_register_code.text.toString().trim { it <= ' ' })
    }

    fun requestSmsCode(phone: String) {
        sendRequestWithClient(ApiRequests.sendForgotCode(phone), SendCodeCallback(this, phone))
    }

    companion object {
        fun bindRequest(activity: ForgetPasswordActivity, request: ApiRequest, callback: ResponseCallback) =
            activity.sendRequestWithClient(request, callback)
    }
}
