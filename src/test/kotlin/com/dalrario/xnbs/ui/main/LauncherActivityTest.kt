/*
 * Runs the launcher twice under Robolectric. With both permissions granted and the launch intent,
 * advancing the main looper past the fade must start the main screen and finish the launcher. With
 * `FLAG_ACTIVITY_BROUGHT_TO_FRONT`, the launcher must finish without starting anything.
 */
package com.dalrario.xnbs.ui.main

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.ui.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher asks its permissions, fades its logo and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun fadeOpensTheMainScreen() {
        TestServer.start()
        // Granting both permissions up front lets the launcher go straight on to its fade.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // `idleFor` advances the main looper's clock by 1700 ms and runs everything that falls due
        // within it, including the end of the fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700))
        assertEquals(MainFragmentActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun broughtToFrontJustFinishes() {
        TestServer.start()
        val intent = Intent(app, LauncherActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
        // Two seconds is longer than the fade in the first test, so the missing started activity
        // is not a matter of timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(launcher.isFinishing)
        assertNull(shadowOf(launcher).nextStartedActivity)
    }
}
