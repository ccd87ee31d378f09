/*
 * Tests the settings screen and the screens it leads to: log out, cache size, overlay state,
 * update check, about us and feedback. Every test starts the TestServer first; opened clicks a
 * view and returns the class name of any activity that was started, or null. Work that waits on
 * the server or on disk is polled with idleUntil, while local refusals are asserted straight after
 * the click. Platform state such as the overlay permission and the active network is set through
 * Robolectric shadows.
 */
package com.dalrario.xnbs.ui.setting

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.TestServer.idleUntil
import com.dalrario.xnbs.dialog.DownloadDialog
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.detail.Space
import com.dalrario.xnbs.ui.login.LoginActivity
import com.dalrario.xnbs.ui.main.MainFragmentActivity
import com.dalrario.xnbs.ui.mine.userInfo.UpdatePasswordActivity
import com.valtatia.tzlib.util.SpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Log out, settings, app update, about us, feedback. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {

    @Before
    fun start() {
        TestServer.start()
    }

    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Unlike a force-unwrapped read, this returns null when the click started nothing.
     */
    private fun opened(activity: android.app.Activity, id: Int): String? {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun logOutClearsTheSessionAndOpensTheMainScreenAsGuest() {
        Space.signUp("13900001501")
        val activity = settings()
        // Logging out must empty the token, start the main screen as a fresh task and finish
        // settings.
        activity.findViewById<View>(R.id.exit_button).performClick()
        assertTrue(UserSession.isGuest())
        assertEquals("", UserSession.getToken())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainFragmentActivity::class.java.name, next.component!!.className)
        // The flags are masked, so other flags on the intent do not matter.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsShowCacheAndFloatingWindowStateAndOpenTheirScreens() {
        Space.signUp("13900001502")
        val app = RuntimeEnvironment.getApplication()
        // 1536 bytes in the image disk cache should read as 1536 / 1024 = 1.50 KB.
        File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }.resolve("a").writeBytes(ByteArray(1536))
        // The overlay permission is denied before the screen is built, so it reads as closed on
        // creation; it is then granted before the row is clicked, and the label must read it
        // again.
        ShadowSettings.setCanDrawOverlays(false)
        val activity = settings()
        assertEquals("1.50KB", activity.findViewById<TextView>(R.id.setting_clear_size).text)
        assertEquals("已关闭", activity.findViewById<TextView>(R.id.tvFloatStatue).text)
        ShadowSettings.setCanDrawOverlays(true)
        activity.findViewById<View>(R.id.flOpenFloat).performClick()
        assertEquals("已开启", activity.findViewById<TextView>(R.id.tvFloatStatue).text)
        activity.findViewById<View>(R.id.clear_layout).performClick()
        // Clearing happens off the click, so the test waits for the zero-size label.
        idleUntil { activity.findViewById<TextView>(R.id.setting_clear_size).text == "0.0Byte" }
        assertEquals(UpdatePasswordActivity::class.java.name, opened(activity, R.id.flupdatepwd))
        assertEquals(AboutUsActivity::class.java.name, opened(activity, R.id.flAboutMe))
        assertEquals(FeedbackActivity::class.java.name, opened(activity, R.id.feedback))
        UserSession.clearSession()
        // Once the session is cleared, the password row sends the user to log in instead.
        assertEquals(LoginActivity::class.java.name, opened(activity, R.id.flupdatepwd))
    }

    @Test
    fun updateIsOfferedOnlyWhenNewerAndItsInstallFails() {
        val activity = settings()
        activity.findViewById<View>(R.id.check_version_panel).performClick()
        // Before any release is published, the check answers with the up-to-date toast.
        idleUntil { toast() == "已是最新版本" }

        // The same click, after a release is published on the server, must now offer the
        // DownloadDialog.
        TestServer.start().publishRelease(2, "2.0", "", true, ByteArray(2048))
        activity.findViewById<View>(R.id.check_version_panel).performClick()
        idleUntil { ShadowDialog.getLatestDialog() is DownloadDialog }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's text, hidden cancel button and non-cancelable state are checked for the
        // release published above.
        assertEquals("无", dialog.findViewById<TextView>(R.id.textView).text)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.cancel).visibility)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.startButton).performClick()
        assertEquals("开始下载", toast())
        // The download runs asynchronously and installing fails in the test environment, so the
        // test polls for a toast starting with the failure prefix.
        idleUntil { toast()!!.startsWith("安装失败:") }
    }

    @Test
    fun aboutUsShowsTheVersionSharesTheAppOnlyForAUserAndTellsTheChannel() {
        UserSession.clearSession()
        // The share link is stored directly, so the copy check does not depend on visiting the
        // mine tab first.
        SpHelper.putString("appShare", "http://share.test/app")
        val guest = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("V1.0", guest.findViewById<TextView>(R.id.version_name).text)
        assertEquals(View.GONE, guest.findViewById<View>(R.id.about_us_share).visibility)
        // A long press on the channel label toasts the build channel.
        guest.findViewById<View>(R.id.tvChannel).performLongClick()
        assertEquals("xnbs_release", toast())

        Space.signUp("13900001503")
        val user = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        user.findViewById<View>(R.id.about_us_share).performClick()
        // The copy button in the share dialog must put the stored link on the clipboard.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.id_copy_share).performClick()
        val clipboard = user.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("http://share.test/app", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun feedbackNeedsContentAndContactThenIsSent() {
        Space.signUp("13900001504")
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.rightButton).performClick()
        // The two buttons work as a pair: choosing the right one activates it and deactivates the
        // left one.
        assertTrue(activity.findViewById<Button>(R.id.rightButton).isActivated)
        assertFalse(activity.findViewById<Button>(R.id.leftButton).isActivated)
        activity.findViewById<View>(R.id.feedbackSubmit).performClick()
        // Content is checked before contact, and both are checked before any request, so each
        // toast is asserted without polling.
        assertEquals("请填写反馈内容", toast())
        activity.findViewById<EditText>(R.id.feedbackEdit).setText("播放卡顿")
        activity.findViewById<View>(R.id.feedbackSubmit).performClick()
        assertEquals("请填写联系方式", toast())
        activity.findViewById<EditText>(R.id.contractEdit).setText("13900001504")
        // Offline, the failure is told and the form stays.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The current network is saved so it can be restored after the offline attempt.
        val online = connectivity.activeNetworkInfo
        // With no active network, submitting is refused locally and the form stays open.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.findViewById<View>(R.id.feedbackSubmit).performClick()
        assertEquals("网络信号貌似不太好", toast())
        assertFalse(activity.isFinishing)
        shadowOf(connectivity).setActiveNetworkInfo(online)
        activity.findViewById<View>(R.id.feedbackSubmit).performClick()
        // Once back online, the send goes to the server, and the screen finishes before its
        // success toast is checked.
        idleUntil { activity.isFinishing }
        assertEquals("提交成功", toast())
    }
}
