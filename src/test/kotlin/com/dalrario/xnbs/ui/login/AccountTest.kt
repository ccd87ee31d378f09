/*
 * Walks the sign-in flows through their real screens against the stub `ApiServer`: phone login,
 * WeChat login, registration, password reset, the send-code countdown and the agreement links.
 * Small helpers type into, click and read views by id. `sendCode` records every label the
 * send-code button shows until it is enabled again, and `awaitMainScreen` waits for the started
 * main screen and checks its task flags. `request` sends an API call with no screen, which lets a
 * test create an account before opening one. `setUp` clears the session so every test starts as a
 * guest, and it keeps the server so tests can read the SMS codes it issued.
 */
package com.dalrario.xnbs.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.api.AgreementUrls
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.main.MainFragmentActivity
import com.dalrario.xnbs.util.CountDownManager
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity
import com.dalrario.xnbs.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.valtatia.tzlib.network.RequestManager
import com.valtatia.tzlib.network.factory.ApiRequest
import com.valtatia.tzlib.request.callback.EmptyCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.ApiServer

/** Log in, WeChat log in, register, forgot password, the user agreement. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * The stub server is kept so tests can read back the last SMS code issued to a phone with
     * `lastSmsCode`.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestServer.start()
        // Every test starts signed out. `wrongPasswordShowsTheServersMessage` relies on this when
        // it asserts `isGuest`.
        UserSession.clearSession()
    }

    /**
     * Returns the controller rather than the activity, so `logInWithWeChat` can later deliver a
     * new intent to the same login instance.
     */
    private inline fun <reified T : Activity> open(intent: Intent = Intent()) =
        Robolectric.buildActivity(T::class.java, intent).setup()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<TextView>(id).performClick()

    private fun Activity.enabled(id: Int) = findViewById<TextView>(id).isEnabled

    /** Waits for the next screen this one starts, and checks it is the main screen on a new, cleared task. */
    private fun Activity.awaitMainScreen() {
        var next: Intent? = null
        // Robolectric's `nextStartedActivity` removes the intent it returns, so the first non-null
        // one is captured in `next` and checked after the wait.
        TestServer.idleUntil { shadowOf(this).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainFragmentActivity::class.java.name, next!!.component!!.className)
        // The flags are masked to these two bits, so other flags on the intent do not affect the
        // check, but both must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            next!!.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** The send-code button's labels, from the request until it is enabled again. */
    private fun Activity.sendCode(): List<String> {
        val labels = mutableListOf<String>()
        // The listener is attached before the click so that every label change is captured,
        // including each countdown tick and the final reset.
        findViewById<TextView>(R.id.send_code).doAfterTextChanged { labels += it.toString() }
        click(R.id.send_code)
        // The button is disabled synchronously on click, before any answer arrives.
        assertFalse(enabled(R.id.send_code))
        // It comes back either when the countdown ends or when the server refuses. In the refused
        // case nothing changes the label, and the list stays empty.
        TestServer.idleUntil { enabled(R.id.send_code) }
        return labels
    }

    private fun request(request: ApiRequest) {
        var done = false
        // Only `onComplete` is overridden, so the wait ends whether the call succeeded or failed.
        RequestManager().requestWithCallback(request, object : EmptyCallback() {
            override fun onComplete() {
                done = true
            }
        })
        TestServer.idleUntil { done }
    }

    @Test
    fun logInWithPhoneAndPassword() {
        val login = open<LoginActivity>().get()
        login.type(R.id.et_login_phone, "13800000001")
        // A password of only spaces keeps the button disabled.
        login.type(R.id.et_login_password, "  ")
        assertFalse(login.enabled(R.id.btn_login_commit))
        login.type(R.id.et_login_password, "123456")
        assertTrue(login.enabled(R.id.btn_login_commit))
        // Both links must carry the phone typed so far to the screen they open.
        for ((link, screen) in listOf(R.id.tv_register to RegisterActivity::class.java, R.id.tv_login_forget to ForgetPasswordActivity::class.java)) {
            login.click(link)
            val next = shadowOf(login).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            assertEquals("13800000001", next.getStringExtra("phone"))
        }

        login.click(R.id.btn_login_commit)

        login.awaitMainScreen()
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals("13800000001", UserSession.getPhone())
        // A successful login stores a non-empty token along with the phone.
        assertTrue(UserSession.token.isNotEmpty())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = open<LoginActivity>().get()
        login.type(R.id.et_login_phone, "13800000001")
        login.type(R.id.et_login_password, "654321")
        login.click(R.id.btn_login_commit)

        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        // On a refused login no screen is started and the session stays a guest one.
        assertNull(shadowOf(login).nextStartedActivity)
        assertTrue(UserSession.isGuest)
    }

    @Test
    fun logInWithWeChat() {
        val app = RuntimeEnvironment.getApplication()
        val controller = open<LoginActivity>()
        val login = controller.get()
        login.click(R.id.wechat_login)
        // No WeChat app is installed under Robolectric, so the button only shows this toast and
        // the answer below is delivered by hand.
        assertEquals("未安装微信,请安装后重试", ShadowToast.getTextOfLatestToast())

        // WeChat answers an accepted sign-in through the SDK's channel to the app's entry screen.
        val answer = Bundle().also { SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-auth-6" }.toBundle(it) }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            bundle = answer
        })
        // Takes the intent that `MMessageActV2.send` started and adds the token extra before
        // building the entry activity with it.
        val fromWeChat = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        val entry = open<WXEntryActivity>(fromWeChat).get()
        // The entry screen finishes at once after passing the answer back to the login screen.
        assertTrue(entry.isFinishing)
        val back = shadowOf(entry).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, back.component!!.className)
        // The answer is delivered as a new intent to the existing login instance, which then signs
        // in.
        controller.newIntent(back)

        login.awaitMainScreen()
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(UserSession.getUser()!!.nickName.startsWith("微信用户"))
    }

    @Test
    fun registerSendsTheCodeAndSignsIn() {
        val phone = "13700060001"
        val register = open<RegisterActivity>(Intent().putExtra("phone", phone)).get()
        assertEquals(phone, register.findViewById<EditText>(R.id.et_register_phone).text.toString())

        val labels = register.sendCode()
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast())
        // Every label before the last must match `[1-5]?[0-9]s`, a count from 0s to 59s: "59s" and
        // "7s" match, "60s" does not. At least one tick must have been seen.
        assertTrue(labels.dropLast(1).isNotEmpty() && labels.dropLast(1).all { it.matches(Regex("[1-5]?[0-9]s")) })
        assertEquals("获取验证码", labels.last())
        // The code is the one the stub server issued for this phone, so no real SMS is involved.
        register.type(R.id.et_register_code, server.lastSmsCode(phone))
        register.type(R.id.et_register_password, "12345")
        // A five-character password keeps the button disabled; six characters are accepted.
        assertFalse(register.enabled(R.id.btn_register_commit))
        register.type(R.id.et_register_password, "abcdef")
        register.click(R.id.btn_register_commit)

        register.awaitMainScreen()
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        assertEquals(phone, UserSession.getPhone())
    }

    @Test
    fun registerChecksThePhone() {
        val register = open<RegisterActivity>().get()
        register.type(R.id.et_register_phone, "1370006000")
        register.click(R.id.send_code)
        // Ten digits are refused locally with a toast, and the button is never disabled.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        assertTrue(register.enabled(R.id.send_code))

        // A phone that already has an account: the server refuses, and the button comes back.
        register.type(R.id.et_register_phone, "13800000001")
        // An empty list means the label never changed: the refusal re-enabled the button without
        // starting a countdown.
        assertEquals(emptyList<String>(), register.sendCode())
    }

    @Test
    fun forgotPasswordResetsItAndSignsIn() {
        val phone = "13700060002"
        request(ApiRequests.sendMsgCode(phone))
        // The account is created through the API with a code the server issued, so the reset below
        // works on an existing user.
        request(ApiRequests.register(phone, "old-password", server.lastSmsCode(phone)))
        val forgot = open<ForgetPasswordActivity>(Intent().putExtra("phone", phone)).get()

        // Only the final reset label is checked here; the countdown format is covered by the
        // registration test.
        assertEquals("获取验证码", forgot.sendCode().last())
        forgot.type(R.id.et_register_code, server.lastSmsCode(phone))
        forgot.type(R.id.et_register_password, "new-password")
        forgot.click(R.id.btn_register_commit)

        forgot.awaitMainScreen()
        assertEquals(phone, UserSession.getPhone())
        // Logging in again with the new password proves that the reset took effect on the server.
        val login = open<LoginActivity>().get()
        login.type(R.id.et_login_phone, phone)
        login.type(R.id.et_login_password, "new-password")
        login.click(R.id.btn_login_commit)
        login.awaitMainScreen()
    }

    @Test
    fun forgotPasswordChecksItsFields() {
        val forgot = open<ForgetPasswordActivity>().get()
        forgot.type(R.id.et_register_phone, "13700060003")
        forgot.type(R.id.et_register_code, "123456")
        forgot.type(R.id.et_register_password, "12345")
        // The same five-versus-six character password rule as registration decides whether the
        // button is enabled.
        assertFalse(forgot.enabled(R.id.btn_register_commit))
        forgot.type(R.id.et_register_password, "123456")
        assertTrue(forgot.enabled(R.id.btn_register_commit))

        // No account has this phone: the server refuses the code, and the button comes back.
        assertEquals(emptyList<String>(), forgot.sendCode())
        // `null` confirms the server issued no code for this phone.
        assertNull(server.lastSmsCode("13700060003"))
    }

    @Test
    fun eachPhonesCountdownEndsItsOwnTask() {
        val forgot = open<ForgetPasswordActivity>().get()
        // A single shared manager keyed by phone, so two countdowns can run side by side.
        val countDowns = CountDownManager.getInstance()
        val phones = listOf("13700060004", "13700060005")
        val finished = mutableListOf<String>()
        // Holding the main queue keeps the first countdown from ticking until the second has started.
        synchronized(Looper.getMainLooper().queue) {
            // Both countdowns start at a count of 2 with the same activity. Each listener records
            // only its own phone.
            for (phone in phones) countDowns.startCountDown(phone, 2, forgot, object : CountDownManager.CountDownListener {
                override fun onTick(num: Int?) {}

                override fun onFinish() {
                    finished += phone
                }
            })
        }
        // Each countdown must reach its own `onFinish`, so `finished` holds both phones.
        TestServer.idleUntil { finished.size == 2 }
        // Once both have ended, a new code can be asked for either phone.
        TestServer.idleUntil(1000) { phones.none { countDowns.hasTask(it) } }
    }

    @Test
    fun agreementLinksOpenTheUserAgreement() {
        // Login and forgot-password share the link id `agreemen`, while registration uses its own
        // id.
        val screens = listOf(open<LoginActivity>().get() to R.id.agreemen, open<RegisterActivity>().get() to R.id.tv_register_argument,
            open<ForgetPasswordActivity>().get() to R.id.agreemen)
        for ((screen, link) in screens) {
            screen.click(link)
            val page = shadowOf(screen).nextStartedActivity
            assertEquals(PublicWebViewActivity::class.java.name, page.component!!.className)
            assertEquals("用户协议", page.getStringExtra("title"))
            // The URL must be exactly the one `AgreementUrls` gives for the user agreement, with
            // the "用户协议" title.
            assertEquals(AgreementUrls.userAgreementUrl.getUrl(), page.getStringExtra("url"))
        }
    }
}
