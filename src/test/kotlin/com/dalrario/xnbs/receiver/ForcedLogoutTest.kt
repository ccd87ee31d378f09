/*
 * Starts the stub server and saves a signed-in user whose token the server rejects. It opens a
 * web-view screen so that a screen is alive to react to the forced logout. It sends getUserInfo
 * through RequestManager, waits for onComplete, and then idles the main looper once more for what
 * the answer set off. It checks that the session fell back to guest with an empty token, and that
 * the screen started LoginActivity with from = 1.
 */
package com.dalrario.xnbs.receiver

import android.content.Intent
import android.os.Build
import android.os.Looper
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.login.LoginActivity
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity
import com.valtatia.tzlib.network.RequestManager
import com.valtatia.tzlib.request.callback.EmptyCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An answer with code 1007 (stale token) ends the session and opens the login screen. */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {
    @Test
    fun staleTokenClearsTheSessionAndOpensLogin() {
        TestServer.start()
        // A saved user together with a token the stub server answers with code 1007.
        UserSession.saveUser(LoginBean.UserBean().apply { userId = "1" })
        UserSession.saveToken("stale")
        // about:blank keeps the web view off the network.
        val screen = Robolectric.buildActivity(PublicWebViewActivity::class.java,
            Intent().putExtra("url", "about:blank")).setup().get()
        // Android hands a receiver the activity that registered it, Robolectric that activity's
        // ContextImpl, whose startActivity demands a new task from apps targeting P and later.
        screen.applicationInfo.targetSdkVersion = Build.VERSION_CODES.O_MR1
        // Waits only for onComplete, so the wait ends whether the answer is a success or an error.
        var done = false
        RequestManager().requestWithCallback(ApiRequests.getUserInfo(), object : EmptyCallback() {
            override fun onComplete() {
                done = true
            }
        })
        TestServer.idleUntil { done }
        // A second idle runs whatever the answer posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(UserSession.isGuest)
        assertEquals("", UserSession.token)
        val login = shadowOf(screen).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // from must be 1. The default 0 would mean the extra was missing.
        assertEquals(1, login.getIntExtra("from", 0))
    }
}
