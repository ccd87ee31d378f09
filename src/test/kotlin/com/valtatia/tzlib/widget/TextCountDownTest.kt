/*
 * Checks that TextCountDown, once started, disables itself and counts the seconds down in its
 * text, then enables itself with a new label when the time runs out.
 */
package com.valtatia.tzlib.widget

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewRootImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextCountDownTest {
    @Test
    fun countdownDisablesItsButtonAndEnablesItAgainWhenDone() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val countDown = TextCountDown(activity, null)
        activity.setContentView(countDown)
        // Robolectric leaves the window app-invisible, and a Chronometer ticks only in a visible window.
        (activity.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
        // 3 only sets the length; the text keeps its starting label until start is called.
        countDown.startCountDown(3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("获取验证码", countDown.text.toString())

        countDown.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(countDown.isEnabled)
        // After start and one looper pass, the label already counts from 2 and the button is
        // disabled.
        assertEquals("2s重新获取", countDown.text.toString())

        // Four seconds of looper time outlast the three-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(countDown.isEnabled)
        assertEquals("重新发送", countDown.text.toString())
    }
}
