/*
 * Registration screen. Edits in the phone, code and password fields all reach refreshCommitButton
 * through the activity's own TextWatcher, so the commit button follows the field contents. The
 * send-code button, SendCodeClickListener2, calls CountDownManager.startCountDown again when a
 * countdown for the trimmed phone is still running. Otherwise it requests an SMS code through
 * requestRegisterCode and disables itself. SendCodeCallback2 then either starts a 60-second
 * countdown keyed by that phone or enables the button again. Requests go through
 * sendRequestWithClient from CustomEasyBaseActivity.
 */
package com.dalrario.xnbs.ui.login

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.ResultBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity
import com.dalrario.xnbs.util.CountDownManager
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.network.factory.ApiRequest
import com.valtatia.tzlib.ext.view.getTrimmedText
import com.valtatia.tzlib.request.callback.ResponseCallback

class RegisterActivity : CustomEasyBaseActivity(), TextWatcher {
    override fun getContentLayoutId(): Int = R.layout.activity_register

    /**
     * Sets the screen title and returns setTitle's own result as the answer to whether the title
     * bar is hidden.
     */
    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle("注册")
    }

    override fun initViews() {
        // RegisterClickListener sets this extra only for an 11-character phone; isEmpty covers
        // both a missing and an empty extra, and in either case the field is left as laid out.
        val phone = intent.getStringExtra("phone")
        if (!TextUtils.isEmpty(phone)) {
            findViewById<EditText>(R.id.et_register_phone).setText(phone)
        }
        // One watcher serves all three fields, so an edit in any of them re-runs the whole check
        // in refreshCommitButton.
        findViewById<EditText>(R.id.et_register_phone).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_register_code).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_register_password).addTextChangedListener(this)
        findViewById<TextView>(R.id.send_code).setOnClickListener(SendCodeClickListener2(this))
        val commitBtn = findViewById<Button>(R.id.btn_register_commit)
        // Set explicitly because the prefilled phone is written by setText before the watcher is
        // added, so no check has run yet.
        commitBtn.isEnabled = false
        // The package-level listeners: registering signs the user in; the agreement URL is AgreementUrls'.
        commitBtn.setOnClickListener(com.dalrario.xnbs.ui.login.RegisterClickListener2(this))
        findViewById<TextView>(R.id.tv_register_argument).setOnClickListener(com.dalrario.xnbs.ui.login.RegisterAgreementListener(this))
    }

    /**
     * The only watcher hook in use; it fires on every edit of the three fields.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        refreshCommitButton()
    }

    // Commit is only enabled with an 11-digit phone, a password of at least 6 chars and a code
    private fun refreshCommitButton() {
        val commitBtn =
            findViewById<Button>(R.id.btn_register_commit)
        // Example: a phone that trims to 11 characters, a five-character password and a filled
        // code keep the button disabled, and typing a sixth password character enables it. A code
        // field holding only spaces trims to empty and still counts as missing.
        commitBtn.isEnabled =
            findViewById<EditText>(R.id.et_register_phone).text.toString().trim { it <= ' ' }.length == 11
                    && findViewById<EditText>(R.id.et_register_password).getTrimmedText().length >= 6
                    && !TextUtils.isEmpty(
                findViewById<EditText>(R.id.et_register_code).text.toString().trim { it <= ' ' })
    }

    /**
     * Response handler for the SMS code request; it keeps the phone so that the countdown is keyed
     * by the same trimmed number that was sent.
     */
    private class SendCodeCallback2(
        private val activity: RegisterActivity,
        private val phone: String
    ) : ResponseCallback {
        override fun onLoading(disposable: String) {

        }

        /**
         * Any response that parses to a non-null ResultBean counts as sent. No field of the bean
         * is read. A parse exception leaves result null, so there is no toast and no countdown, and
         * the send button is enabled again.
         */
        override fun onSuccess(response: String) {
            var result: ResultBean? = null
            try {
                result = GsonHolder.getGson().fromJson(response, ResultBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (result != null) {
                Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_SHORT).show()
                // The countdown is keyed by phone, so SendCodeClickListener2's hasTask finds it
                // for the same number later; ticks only relabel the button because it was already
                // disabled at the click.
                CountDownManager.getInstance()
                    .startCountDown(
                        phone,
                        60,
                        activity,
                        object : CountDownManager.CountDownListener {
                            // time is an Int?, so a null tick would show the label "nulls".
                            override fun onTick(time: Int?) {
                                activity.findViewById<TextView>(R.id.send_code).setText("${time}s")
                            }

                            override fun onFinish() {
                                activity.findViewById<TextView>(R.id.send_code).setText("获取验证码")
                                activity.findViewById<View>(R.id.send_code).isEnabled = true
                            }
                        })
            } else {
                activity.findViewById<View>(R.id.send_code).isEnabled = true
            }
        }

        override fun onComplete() {
        }

        /**
         * A failed request enables the button again at once so the user can retry, and no
         * countdown is started.
         */
        override fun onError(msg: String) {
            activity.findViewById<View>(R.id.send_code).isEnabled = true
        }
    }

    /**
     * Click handler for the send-code button; the phone is re-read from the field and trimmed at
     * each step.
     */
    private class SendCodeClickListener2(private val activity: RegisterActivity) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // Any trimmed length other than 11, including an empty field, shows a toast and stops
            // before any request is made.
            if (TextUtils.isEmpty(
                    activity.findViewById<EditText>(R.id.et_register_phone).text.toString()
                        .trim { it <= ' ' })
                || activity.findViewById<EditText>(R.id.et_register_phone).text.toString()
                    .trim { it <= ' ' }.length != 11
            ) {
                Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                return
            }
            // A countdown for this phone is still running, so no new SMS is requested.
            // startCountDown is called again for that phone with a listener that disables the
            // button on each tick, since the button may be enabled at this point.
            if (CountDownManager.getInstance()
                    .hasTask(
                        activity.findViewById<EditText>(R.id.et_register_phone).text.toString()
                            .trim { it <= ' ' })
            ) {
                CountDownManager.getInstance()
                    .startCountDown(
                        activity.findViewById<EditText>(R.id.et_register_phone).text.toString()
                            .trim { it <= ' ' }, 60,
                        activity,
                        object : CountDownManager.CountDownListener {
                            override fun onTick(time: Int?) {
                                activity.findViewById<TextView>(R.id.send_code).setText(
                                    "${time}s"
                                )
                                activity.findViewById<View>(R.id.send_code).isEnabled = false
                            }

                            override fun onFinish() {
                                activity.findViewById<TextView>(R.id.send_code).setText("获取验证码")
                                activity.findViewById<View>(R.id.send_code).isEnabled = true
                            }
                        })
            } else {
                // No countdown exists for this phone, so the code is requested and the button is
                // disabled at once. Further taps are ignored until SendCodeCallback2 starts the
                // countdown or enables the button again.
                activity.requestRegisterCode(
                    activity.findViewById<EditText>(R.id.et_register_phone).text.toString()
                        .trim { it <= ' ' })
                activity.findViewById<View>(R.id.send_code).isEnabled = false
            }
        }
    }

    /**
     * Opens the user agreement in PublicWebViewActivity, passing the page title and URL as extras.
     */
    private class RegisterAgreementListener(private val activity: RegisterActivity) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val intent = Intent(activity, PublicWebViewActivity::class.java)
            intent.putExtra("title", "用户协议")
            intent.putExtra("url", "https://app.example/article/agreement.html")
            activity.startActivity(intent)
        }
    }

    private class RegisterClickListener2(private val activity: RegisterActivity) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val authCode =
                activity.findViewById<EditText>(R.id.et_register_code).text.toString()
                    .trim { it <= ' ' }
            val password =
                activity.findViewById<EditText>(R.id.et_register_password).text.toString()
                    .trim { it <= ' ' }
            val phoneNumber =
                activity.findViewById<EditText>(R.id.et_register_phone).text.toString()
                    .trim { it <= ' ' }

            if (TextUtils.isEmpty(
                    activity.findViewById<EditText>(R.id.et_register_phone).text.toString()
                        .trim { it <= ' ' })
                || activity.findViewById<EditText>(R.id.et_register_phone).text.toString()
                    .trim { it <= ' ' }.length != 11
            ) {
                Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                return
            }
            if (password.length < 6) {
                Toast.makeText(activity, "密码不得小于6位数", Toast.LENGTH_SHORT).show()
                return
            }
            if (TextUtils.isEmpty(authCode)) {
                Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show()
                return
            }

            activity.sendRequestWithClient(
                ApiRequests.register(
                    phoneNumber,
                    password,
                    authCode
                ),
                object : ResponseCallback {
                    override fun onLoading(disposable: String) {

                    }

                    override fun onSuccess(response: String) {
                        var result: ResultBean? = null
                        try {
                            result = GsonHolder.getGson().fromJson(response, ResultBean::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        if (result != null) {
                            Toast.makeText(activity, "注册成功!", Toast.LENGTH_SHORT).show()
                            val intent = Intent()
                            intent.putExtra("phone", phoneNumber)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(msg: String) {
                    }

                })
        }
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    /**
     * Internal so that SendCodeClickListener2 can call it; the phone goes into SendCodeCallback2
     * as the countdown key.
     */
    internal fun requestRegisterCode(phone: String) {
        sendRequestWithClient(
            ApiRequests.sendMsgCode(phone),
            SendCodeCallback2(this, phone)
        )
    }

    companion object {
        /**
         * Sends a request through the given activity's sendRequestWithClient, for callers outside
         * the class.
         */
        fun sendRequestFor(activity: RegisterActivity, request: ApiRequest, callback: ResponseCallback) =
            activity.sendRequestWithClient(request, callback)
    }
}
