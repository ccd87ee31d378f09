/*
 * Login screen that enables the submit button for an 11-character phone and a non-empty password,
 * and also offers WeChat authorization. Form clicks go to separate listener classes, while the
 * presenter handles login calls. A new intent carrying a usable code extra is passed to
 * presenter.loginByCode. A successful login, or finishing when launched with from set to 1, opens
 * the main screen in a fresh task.
 */
package com.dalrario.xnbs.ui.login

import android.content.Intent
import android.text.TextUtils
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseActivity
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.main.MainFragmentActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.share.ShareHelper
import com.valtatia.tzlib.share.WeChatSender
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.text.StringUtils
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : CustomBaseActivity<LoginActivity, LoginPresenter>() {

    // Launch origin read from the intent's from extra; it defaults to 2, and only the value 1
    // makes finish open the main screen.
    private var fromSource = 2

    override fun createPresenter() = LoginPresenter()

    override fun getContentLayoutId() = R.layout.activity_login

    fun onLoginSuccess() {
        openMainScreen()
    }

    override fun showToast(msg: String?) {
        AndroidUtils.showToast(this, msg)
    }

    override fun shouldHideTitleBar(titleBar: TitleBar) = titleBar.setTitle("登录")

    override fun finish() {
        super.finish()
        if (fromSource == 1) {
            openMainScreen()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current for any later reads.
        setIntent(intent)
        val code = intent.getStringExtra("code")
        if (StringUtils.isUsable(code))
            presenter.loginByCode(code)
    }

    override fun initViews() {
        fromSource = intent.getIntExtra("from", fromSource)


        arrayOf(et_login_phone, et_login_password).forEach { it.addTextChangedListener(LoginTextWatcher(this)) }
        tv_login_forget.setOnClickListener(ForgotPasswordClickListener(this))
        btn_login_commit.isEnabled = false
        btn_login_commit.setOnClickListener(LoginClickListener(this))
        agreemen.setOnClickListener(LoginAgreementListener(this))
        tv_register.setOnClickListener(RegisterClickListener(this))
        // The text button and the icon both trigger the same WeChat authorization request.
        AndroidUtils.setOnClickCallbacks(this,{
            if (ShareHelper.isWeChatInstalled(context)) {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "none"
                WeChatSender.api.sendReq(req)

            } else {
                AndroidUtils.showToast(this, "未安装微信,请安装后重试")
            }
        },wechat_login,ivWechat_login)
    }

    fun updateLoginButton() {
        btn_login_commit.isEnabled = et_login_phone.text.toString().trim { it <= ' ' }.length == 11 &&
                !TextUtils.isEmpty(et_login_password.text.toString().trim { it <= ' ' })
    }

    private fun openMainScreen() {
        MusicPlayerController.release()
        val intent = Intent(this, MainFragmentActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the existing task, including this activity, so pressing
        // back does not return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
