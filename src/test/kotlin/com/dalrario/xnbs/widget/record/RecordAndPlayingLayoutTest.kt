/*
 * Robolectric tests of RecordAndPlayingLayout, which records a voice note, uploads it through
 * TestServer and plays it back with a seek bar. setUp feeds the shadow AudioRecord a sine tone in
 * real time, mounts shadow external storage, makes every shadow MediaPlayer report 4000 ms and
 * hosts a fresh layout in a plain Activity. Each test grants the permissions first, then drives
 * the layout by clicking its views and waiting with TestServer.idleUntil on the texts it shows. A
 * recording goes through start, then finish or stop, and reset pauses it along the way.
 */
package com.dalrario.xnbs.widget.record

import android.Manifest
import android.app.Activity
import android.media.MediaPlayer
import android.os.Environment
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.player.control.AudioPlayerView
import com.dalrario.xnbs.ui.common.Posts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Record a voice note, upload it and play it back. */
@RunWith(RobolectricTestRunner::class)
class RecordAndPlayingLayoutTest {
    private lateinit var layout: RecordAndPlayingLayout

    @Before
    fun setUp() {
        TestServer.start()
        // A 440 Hz tone from the microphone, in real time.
        var fed = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                // Sleeping size × 1000 / 44100 ms paces the tone at 44100 samples a second, so
                // recorded time follows the clock: 4410 samples wait 100 ms, and 1024 wait 23 ms
                // after integer division.
                Thread.sleep(size * 1000L / 44100)
                // An amplitude of 8000 stays well inside the Short range, so toShort never wraps.
                for (i in 0 until size) audioData[offset + i] = (8000 * Math.sin(2 * Math.PI * 440 * fed++ / 44100.0)).toInt().toShort()
                return size
            }
        })
        // A mounted SD card, which AndPermission also writes to before it grants storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Creates the shadow external storage root so files can be written under it.
        Environment.getExternalStorageDirectory().mkdirs()
        // Every source reports 4000 ms, which the seek bar's max and the buffering arithmetic
        // below rely on.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        // A plain Activity, set up so the layout is attached to a resumed window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        layout = RecordAndPlayingLayout(activity)
        activity.setContentView(layout)
    }

    private fun text(id: Int) = layout.findViewById<TextView>(id).text.toString()

    private fun click(id: Int) = layout.findViewById<View>(id).performClick()

    /**
     * Grants at the shadow application, so permission checks pass without any dialog.
     */
    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    @Test
    fun aRecordingOfMoreThanThreeSecondsIsUploadedAndPlayedBack() {
        Posts.logInTeacher()
        grant()
        click(R.id.ivStar)
        // Stops waiting on either the recording status or a toast, so a failed start shows up as a
        // toast in the next assert rather than as a hang.
        TestServer.idleUntil { text(R.id.tvStatue) == "正在录制,点击暂停" || ShadowToast.getTextOfLatestToast() != null }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // Four seconds recorded, past the three-second minimum that the other test runs into.
        TestServer.idleUntil { text(R.id.tvTime) == "00:04/40:00" }
        click(R.id.btnFinish)

        TestServer.idleUntil { layout.getPath() != null }
        // The path itself is the failure message, so a mismatch shows the actual file name.
        assertTrue(layout.getPath(), Regex(".*/recording\\d+_4\\.mp3").matches(layout.getPath()!!))
        assertEquals(View.VISIBLE, layout.findViewById<View>(R.id.rlPlayParent).visibility)
        assertEquals(View.GONE, layout.findViewById<View>(R.id.record).visibility)
        assertEquals("00:04", text(R.id.audioTime))

        click(R.id.flPlay)
        val player = layout.findViewById<AudioPlayerView>(R.id.player).player
        TestServer.idleUntil { player.isPlaying }
        val media = player.mediaPlayer
        // The listener the view registered on the MediaPlayer is fired by hand with 50 percent;
        // half of the 4000 ms max gives the secondary progress of 2000 checked below.
        ReflectionHelpers.getField<MediaPlayer.OnBufferingUpdateListener>(media, "mOnBufferingUpdateListener").onBufferingUpdate(media, 50)
        val seekBar = layout.findViewById<SeekBar>(R.id.xSeekBar)
        assertEquals(4000, seekBar.max)
        assertEquals(2000, seekBar.secondaryProgress)

        // The user drags the thumb to three quarters: it stays under the finger while the answer plays,
        // and the player goes there when it is let go.
        val y = seekBar.height / 2f
        val left = seekBar.paddingLeft.toFloat()
        // Three quarters of the track between the paddings, where progress should be 3000 of 4000.
        val at = left + (seekBar.width - seekBar.paddingLeft - seekBar.paddingRight) * 0.75f
        // Down and event times of 0 and no meta state are enough for the SeekBar's touch tracking.
        fun touch(action: Int, x: Float) = seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, left)
        touch(MotionEvent.ACTION_MOVE, at)
        // 200 ms of playback pass while the finger is held; progress within 100 of 3000 shows that
        // the player's updates do not move the thumb.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(3000.0, seekBar.progress.toDouble(), 100.0)
        touch(MotionEvent.ACTION_UP, at)
        shadowOf(Looper.getMainLooper()).idle()
        // The seek lands on the released position; 2900 allows for the pixel rounding of the
        // thumb's place.
        assertTrue(player.mediaPlayer.currentPosition >= 2900)

        // A stored voice note whose address has no extension shows its length too.
        layout.play("http://127.0.0.1:9/voice_75")
        assertEquals("01:15", text(R.id.audioTime))
    }

    @Test
    fun finishingWithinThreeSecondsKeepsRecordingAndCancellingEndsIt() {
        // No login: this test never gets as far as an upload.
        grant()
        click(R.id.ivStar)
        TestServer.idleUntil { text(R.id.tvStatue) == "正在录制,点击暂停" }
        click(R.id.btnFinish)
        // Finishing under three seconds only shows this toast; the finish button stays, as the
        // recording goes on.
        assertEquals("录制时间小于3秒，再多录制一些时间吧", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, layout.findViewById<View>(R.id.btnFinish).visibility)
        // Cancelled, the recording's controls go, and a tap starts a new one.
        layout.stop()
        assertEquals(View.GONE, layout.findViewById<View>(R.id.btnFinish).visibility)
        click(R.id.ivStar)
        TestServer.idleUntil { text(R.id.tvStatue) == "正在录制,点击暂停" && layout.findViewById<View>(R.id.btnFinish).visibility == View.VISIBLE }
        // The screen closes during a recording: it pauses, then cancels it.
        layout.reset()
        assertEquals("点击继续录制", text(R.id.tvStatue))
        layout.stop()
        assertEquals(View.GONE, layout.findViewById<View>(R.id.btnFinish).visibility)
    }
}
