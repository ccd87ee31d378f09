/*
 * Tests the password-change screen, with fill setting the three fields and pressing finish, and
 * submit returning the latest toast right after that press. Length and mismatch refusals are read
 * at once, while a wrong old password is judged by the server and has to be polled. A successful
 * change is proved by logging in with the new password.
 */
package com.dalrario.xnbs.ui.mine

import android.widget.EditText
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.ui.mine.userInfo.UpdatePasswordActivity
import com.dalrario.xnbs.TestServer.call
import com.dalrario.xnbs.TestServer.idleUntil
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.ui.detail.Space
import com.dalrario.xnbs.ui.setting.SettingActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdatePasswordActivityTest {
  /**
   * Reading the toast straight after the click fits only refusals made before any request; server
   * answers need idleUntil.
   */
  private fun submit(old: String, new: String, two: String) = fill(old, new, two).let { ShadowToast.getTextOfLatestToast() }

  private fun fill(old: String, new: String, two: String): UpdatePasswordActivity {
    val activity = Robolectric.buildActivity(UpdatePasswordActivity::class.java).setup().get()
    activity.findViewById<EditText>(R.id.tvOldPwd).setText(old)
    activity.findViewById<EditText>(R.id.tvNewsPwd).setText(new)
    activity.findViewById<EditText>(R.id.tvTwoPwd).setText(two)
    activity.findViewById<android.view.View>(R.id.sbUpdateFinish).performClick()
    return activity
  }

  @Test
  fun passwordChangedFromSettingsSignsInWithTheNewOne() {
    TestServer.start()
    Space.signUp("13900001101")
    val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    settings.findViewById<android.view.View>(R.id.flupdatepwd).performClick()
    assertEquals(UpdatePasswordActivity::class.java.name, org.robolectric.Shadows.shadowOf(settings).nextStartedActivity.component!!.className)
    // Space.signUp is relied on to give the account 123456, which is used here as the old
    // password.
    val activity = fill("123456", "654321", "654321")
    idleUntil { activity.isFinishing }
    // A login code of 200 with the new password shows that the change reached the server, not only
    // the screen.
    assertEquals(200, JSONObject(call(ApiRequests.login("13900001101", "654321"))).getInt("code"))
  }

  @Test
  fun wrongOldPasswordIsRefusedByTheServer() {
    TestServer.start()
    Space.signUp("13900001102")
    val activity = fill("000000", "654321", "654321")
    idleUntil { ShadowToast.getTextOfLatestToast() == "原密码错误" }
    // On the server's refusal the screen stays open for another try.
    assertEquals(false, activity.isFinishing)
  }

  @Test
  fun shortAndMismatchedPasswordsAreRefused() {
    // No user is signed up, because both refusals are expected before any request is sent.
    TestServer.start()
    // Five characters, one below the six-character minimum in the message; the second case passes
    // the length check and fails only on the mismatch.
    assertEquals("密码长度至少要大于等于6位", submit("old123", "12345", "12345"))
    assertEquals("两次输入的密码不一致，请重新输入", submit("old123", "123456", "654321"))
  }
}
