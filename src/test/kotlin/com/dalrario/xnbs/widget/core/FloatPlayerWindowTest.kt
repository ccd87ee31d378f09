/*
 * Robolectric tests of the floating player window that appears over ordinary screens while a
 * lesson plays. setUp starts TestServer, registers a 60-second shadow media source, logs in and
 * makes sure the course has a dynamic carrying that audio. playAndGoBack opens PlayerActivity from
 * AboutUsActivity, waits for playback and returns to the first screen. The window's visibility,
 * its ArcProgress and its tap target are read from the FloatWindowController held by
 * FloatWindowHelper. Playback lives in the MusicPlayerController and FloatPlayerWindow singletons,
 * which tearDown releases after every test. One test draws a standalone ArcProgress into a bitmap
 * and checks pixel colours at chosen angles.
 */
package com.dalrario.xnbs.widget.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.common.Posts
import com.dalrario.xnbs.ui.player.PlayerActivity
import com.dalrario.xnbs.ui.player.PlayerStateHolder
import com.dalrario.xnbs.ui.setting.AboutUsActivity
import com.dalrario.xnbs.widget.floatwindow.impl.FloatWindowController
import com.hj.jwidget.ArcProgress
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The floating player over the app's screens while a lesson plays. */
@RunWith(RobolectricTestRunner::class)
class FloatPlayerWindowTest {
    /**
     * Serves both as the shadow media key and as the dynamic's audio address; the player intent is
     * later checked to carry it back unchanged.
     */
    private val lesson = "http://127.0.0.1:9/float_60.mp3"

    @Before
    fun setUp() {
        TestServer.start()
        // Gives that source a 60000 ms duration and no prepare delay, so playback can start at
        // once and the arc's max comes out as 60000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lesson), ShadowMediaPlayer.MediaInfo(60000, 0))
        Posts.logInTeacher()
        // The dynamic is added only when the course has none, so an existing one is reused instead
        // of a second copy being made.
        if (Posts.rows(ApiRequests.getDynamicRadioList(Posts.COURSE, 1, 5000, 0)).isEmpty()) {
            TestServer.call(ApiRequests.addDynamic(Posts.COURSE, "悬浮课", "内容", null, lesson))
        }
    }

    @After
    fun tearDown() {
        // The player and the window are process-wide, so they are released after each test;
        // otherwise the next playAndGoBack would find something already playing and fail its first
        // assert.
        MusicPlayerController.removeProgressListener("PlayerActivity")
        MusicPlayerController.release()
        FloatPlayerWindow.pauseAndRelease()
    }

    /**
     * The as-cast throws when FloatWindowHelper holds null, which is why the background test calls
     * get() directly.
     */
    private fun window() = FloatWindowHelper.get() as FloatWindowController

    /**
     * Moves the main looper's clock forward by ms, running every task that falls due in that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** From a screen, the lesson is opened in the player and played, then the user goes back. */
    private fun playAndGoBack(): ActivityController<AboutUsActivity> {
        val screen = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        // Nothing plays yet: no window shows.
        assertFalse(window().isShowing)
        PlayerActivity.start(screen.get(), PlayerStateHolder().apply { playUrl = lesson; courseId = Posts.COURSE })
        // The screen pauses before the player is created and resumes before the player is stopped
        // and destroyed: the order Android uses when one activity covers another and when it goes
        // back.
        screen.pause()
        // Robolectric only records the started intent, so the player activity is built from it by
        // hand.
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup()
        // Waits until the controller reports playback before the player screen is checked.
        TestServer.idleUntil { MusicPlayerController.isPlaying }
        // The player screen is one the window stays off.
        assertFalse(window().isShowing)
        player.pause()
        screen.resume()
        player.stop().destroy()
        return screen
    }

    @Test
    fun showsOverTheScreensWhilePlayingWithItsProgressAndATapOpensThePlayer() {
        val screen = playAndGoBack()
        val view = window().view
        assertTrue(window().isShowing)
        assertEquals(View.VISIBLE, view.visibility)
        val arc = view.findViewById<ArcProgress>(R.id.mProgressBar)
        assertEquals(60000, arc.max)
        // After 3000 ms of looper time the arc must show at least 2000 ms, which leaves room for
        // progress updates that lag behind the clock.
        idle(3000)
        assertTrue(arc.progress >= 2000)

        // The tap must open PlayerActivity with the same url extra, and once that screen is up the
        // window hides while playback carries on.
        view.findViewById<View>(R.id.container).performClick()
        val intent = shadowOf(screen.get()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(lesson, intent.getStringExtra("url"))
        screen.pause()
        Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        assertFalse(window().isShowing)
        assertTrue(MusicPlayerController.isPlaying)
    }

    /**
     * The arc's rules: the gap in the bg colour, the track in the uncompleted colour, the share that
     * setNums gives in the completed one, started from the gap's right end when asked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theArcDrawsTheShareOfSetNumsInItsColoursFromTheRightEndOfTheGap() {
        // Sizes in px are not scaled by density: radius 50 with a border 10 wide, in a 100 by 100
        // layout. Progress is blue, track green and gap red, so each checked pixel names one part.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.radius_pro, "50px").addAttribute(R.attr.arcborderWidth, "10px")
            .addAttribute(R.attr.progressColor, "#ff0000ff").addAttribute(R.attr.unprogresColor, "#ff00ff00")
            .addAttribute(R.attr.arcbgColor, "#ffff0000")
            .addAttribute(R.attr.isStarToRight, "true").build()
        val arc = ArcProgress(RuntimeEnvironment.getApplication(), attrs)
        // 1 of 2 is the half share that the pixel checks expect.
        arc.setNums(1f, 2f)
        // Measured without limits, then laid out to 100 by 100 by hand, so the centre is at 50,50
        // whatever size the view asks for.
        arc.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        arc.layout(0, 0, 100, 100)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // Real pixels need the NATIVE graphics mode set on this test; Robolectric's legacy mode
        // does not paint into the bitmap.
        arc.draw(Canvas(bitmap))
        // On the stroke's middle circle (centre 50,50, radius 40): half of the 300° arc runs from
        // 60° (the gap's right end) back to -90° (the top); the rest of the 300° is track, and the
        // gap from 60° to 120° shows the bg colour.
        val at = { degrees: Double -> bitmap.getPixel((50 + 40 * Math.cos(Math.toRadians(degrees))).toInt(), (50 + 40 * Math.sin(Math.toRadians(degrees))).toInt()) }
        // at(-75.0) reads pixel (60, 11): 50 + 40·cos(-75°) = 60.35 and 50 + 40·sin(-75°) = 11.36,
        // truncated by toInt. -75° and 30° fall in the completed half, 80° in the gap and 180° on
        // the track.
        assertEquals(Color.BLUE, at(-75.0))
        assertEquals(Color.BLUE, at(30.0))
        assertEquals(Color.RED, at(80.0))
        assertEquals(Color.GREEN, at(180.0))
    }

    @Test
    fun goesAwayInTheBackgroundWhilePlaybackGoesOnAndComesBackInFront() {
        val screen = playAndGoBack()
        screen.pause().stop()
        // After the screen stops, 300 ms of looper time let the window be removed, while playback
        // must keep running.
        idle(300)
        // get() itself rather than window(), since the helper now holds null and the cast would
        // throw.
        assertNull(FloatWindowHelper.get())
        assertTrue(MusicPlayerController.isPlaying)
        // Restarting and resuming the same screen must bring the window back.
        screen.restart().resume()
        assertTrue(window().isShowing)
    }
}
