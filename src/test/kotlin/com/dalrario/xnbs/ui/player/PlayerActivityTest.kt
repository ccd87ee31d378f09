/*
 * Tests the audio player screen, backed by ShadowMediaPlayer and two one-minute lessons that the
 * teacher posts to Posts.COURSE. MusicPlayerController is one player shared across activities, so
 * its state is polled with idleUntil, and tearDown removes the screen's progress listener and
 * releases the player after each test. open starts the player the way the app does: a host
 * activity calls PlayerActivity.start, and the recorded intent is used to build the screen. The
 * test clock is advanced on the main looper to let a lesson end or an animation run.
 */
package com.dalrario.xnbs.ui.player

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.common.FinalDetailsActivity
import com.dalrario.xnbs.ui.common.Posts
import com.dalrario.xnbs.ui.detail.Space
import com.dalrario.xnbs.ui.login.LoginActivity
import com.dalrario.xnbs.widget.VoisePlayingView
import com.hj.jwidget.PlayerSeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The audio player screen on course 2's two recorded lessons. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    /**
     * The loopback address is never fetched; these URLs only key the media info that
     * ShadowMediaPlayer supplies.
     */
    private val first = "http://127.0.0.1:9/first_5.mp3"
    private val second = "http://127.0.0.1:9/second_5.mp3"

    @Before
    fun setUp() {
        TestServer.start()
        for (url in listOf(first, second)) {
            // Each source gets a 60000 ms duration and no preparation delay; without an entry,
            // ShadowMediaPlayer has no media info for that source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60000, 0))
        }
        // The teacher records the course's lessons once (the server lives as long as the class).
        Posts.logInTeacher()
        // A page size of 5000 fetches every radio post at once, so an empty list means the lessons
        // are not recorded yet.
        if (Posts.rows(ApiRequests.getDynamicRadioList(Posts.COURSE, 1, 5000, 0)).isEmpty()) {
            // No picture is given; the lesson's URL goes in as the audio.
            TestServer.call(ApiRequests.addDynamic(Posts.COURSE, "第一课", "内容一", null, first))
            TestServer.call(ApiRequests.addDynamic(Posts.COURSE, "第二课", "内容二", null, second))
        }
    }

    @After
    fun tearDown() {
        // The player outlives the test's screens, as it outlives an app's: they are gone now.
        MusicPlayerController.removeProgressListener("PlayerActivity")
        MusicPlayerController.release()
    }

    /**
     * statue is handed to the screen through the state holder; it defaults to 0, and the reopen
     * test passes the controller's current playState.
     */
    private fun open(url: String, statue: Int = 0): PlayerActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.start(host, PlayerStateHolder().apply { playUrl = url; courseId = Posts.COURSE; this.statue = statue })
        // The host only records the intent it starts, so that intent is used to build the player
        // screen with its extras.
        return Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun PlayerActivity.title() = findViewById<TextView>(R.id.tvPlayerTitle).text.toString()

    private fun PlayerActivity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun playsTheLessonsOneAfterAnotherAndSeeks() {
        val activity = open(first)
        TestServer.idleUntil { MusicPlayerController.isPlaying }
        assertEquals("第一课", activity.title())
        val seekBar = activity.findViewById<PlayerSeekBar>(R.id.bubbleSeekBar)
        // The seek bar's maximum is the lesson's 60000 ms length.
        assertEquals(60000, seekBar.max)
        // A step of the seek bar moves the player there (keys step a twentieth of the length). The lessons are a minute long: the test clock runs on while answers are awaited.
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // One right-key step is 60000 / 20 = 3000 ms; the check uses >= because the clock may have
        // moved while answers were awaited.
        assertTrue(MusicPlayerController.mediaPlayer.currentPosition >= 3000)

        activity.click(R.id.ivPlayerPrevious)
        // On the first lesson there is nothing before it, so previous only toasts.
        assertEquals("没有了", ShadowToast.getTextOfLatestToast())
        // The first lesson ends and the second plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000))
        // Idling the looper for a full minute ends the first lesson, and the controller moves on
        // to the second by itself.
        TestServer.idleUntil { MusicPlayerController.isPlaying && MusicPlayerController.currentUrl == second }
        activity.click(R.id.ivPlayerNext)
        // On the last lesson, next toasts the same way.
        assertEquals("没有了", ShadowToast.getTextOfLatestToast())
        activity.click(R.id.ivPlayerPrevious)
        TestServer.idleUntil { MusicPlayerController.isPlaying }
        assertEquals(first, MusicPlayerController.currentUrl)
        assertEquals("第一课", activity.title())
        activity.click(R.id.ivPlayerNext)
        TestServer.idleUntil { MusicPlayerController.isPlaying }
        assertEquals("第二课", activity.title())

        activity.click(R.id.ivPlayerControl)
        // The control button toggles playback, so one press while playing pauses.
        assertTrue(MusicPlayerController.isPaused)
        activity.click(R.id.tvPlayerContent)
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(FinalDetailsActivity::class.java.name, detail.component!!.className)
        assertEquals("COURSE_DYNAMIC", detail.getStringExtra("objectType"))
    }

    @Test
    fun aRowOfThePlayListPlaysThatLessonAndShowsIt() {
        val activity = open(first)
        TestServer.idleUntil { MusicPlayerController.isPlaying }
        // openPlayList is called directly, with the title view passed as the view argument.
        activity.openPlayList(activity.findViewById(R.id.tvPlayerTitle))
        // The list is reached through the activity's recyclerView field by reflection.
        val list = ReflectionHelpers.getField<RecyclerView>(activity, "recyclerView")
        // The row is found by its URL, not by a fixed index, because the list keeps the server's
        // order.
        Space.row(list, activity.playList.indexOfFirst { it.getNPlayUrl() == second }).performClick()
        TestServer.idleUntil { MusicPlayerController.isPlaying && MusicPlayerController.currentUrl == second }
        assertEquals("第二课", activity.title())
        // The playing row's wave moves.
        val wave = Space.row(list, activity.playList.indexOfFirst { it.getNPlayUrl() == second })
            .findViewById<VoisePlayingView>(R.id.voicePlayingView)
        // 300 ms of looper time lets the playing row's wave animate, so its progress rises above
        // zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(View.VISIBLE, wave.visibility)
        assertTrue(wave.progress > 0f)
    }

    @Test
    fun reopenedWhilePlayingItShowsTheLessonWhereItIs() {
        val playing = open(first)
        TestServer.idleUntil { MusicPlayerController.isPlaying }
        // The stream has buffered 40 %, as the device tells the player: the open screen shows it at once.
        val mediaPlayer = MusicPlayerController.mediaPlayer
        // The buffering listener the controller set is taken from the MediaPlayer's private field
        // and called with 40 percent, as a device would.
        ReflectionHelpers.getField<MediaPlayer.OnBufferingUpdateListener>(mediaPlayer, "mOnBufferingUpdateListener")
            .onBufferingUpdate(mediaPlayer, 40)
        // Forty percent of 60000 ms gives a secondary progress of 24000.
        assertEquals(24000, playing.findViewById<PlayerSeekBar>(R.id.bubbleSeekBar).secondaryProgress)
        // Reopening with the controller's playState must show the length and the buffered part at
        // once, without restarting playback.
        val activity = open(first, MusicPlayerController.playState)
        val seekBar = activity.findViewById<PlayerSeekBar>(R.id.bubbleSeekBar)
        assertEquals(60000, seekBar.max)
        assertEquals(24000, seekBar.secondaryProgress)
        assertTrue(MusicPlayerController.isPlaying)
    }

    @Test
    fun aGuestHearsTheFirstLessonOnlyAndIsAskedToJoinOrSignIn() {
        UserSession.clearSession()
        val activity = open(first)
        TestServer.idleUntil { MusicPlayerController.isPlaying }

        activity.click(R.id.ivPlayerNext)
        // For a guest, next stops playback instead of moving on to the second lesson.
        assertEquals("拜师即可解锁全部课程", ShadowToast.getTextOfLatestToast())
        assertTrue(MusicPlayerController.isStopped)
        activity.click(R.id.tvPlayerContent)
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast())
        // The share label in the title bar sends a guest to log in.
        activity.findViewById<ViewGroup>(R.id.flBar).getChildAt(1).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyAddressOrCourseClosesTheScreen() {
        // Each case pairs the url and courseId extras with the expected toast: an empty url with
        // course "2", then a valid url with an empty course.
        for ((extras, message) in listOf(("" to "2") to "播放地址错误", (first to "") to "获取歌曲列表失败")) {
            // The intent is built by hand instead of through PlayerActivity.start, so either extra
            // can be left empty.
            val intent = Intent(Intent.ACTION_VIEW).setClassName("com.dalrario.xnbs", PlayerActivity::class.java.name)
                .putExtra("url", extras.first).putExtra("courseId", extras.second)
            val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            assertTrue(activity.isFinishing)
        }
    }
}
