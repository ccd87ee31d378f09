package com.dalrario.xnbs.ui.mine

import android.widget.EditText
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.ui.mine.userInfo.UpdatePasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdatePasswordActivityTest {
  private fun submit(old: String, new: String, two: String): String? {
    val activity = Robolectric.buildActivity(UpdatePasswordActivity::class.java).setup().get()
    activity.findViewById<EditText>(R.id.tvOldPwd).setText(old)
    activity.findViewById<EditText>(R.id.tvNewsPwd).setText(new)
    activity.findViewById<EditText>(R.id.tvTwoPwd).setText(two)
    activity.findViewById<android.view.View>(R.id.sbUpdateFinish).performClick()
    return ShadowToast.getTextOfLatestToast()
  }

  @Test
  fun shortAndMismatchedPasswordsAreRefused() {
    TestServer.start()
    assertEquals("密码长度至少要大于等于6位", submit("old123", "12345", "12345"))
    assertEquals("两次输入的密码不一致，请重新输入", submit("old123", "123456", "654321"))
  }
}
