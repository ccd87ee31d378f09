/*
 * Tests that voice answers in a list play one at a time. Each AnswerPlayer is given its URL and
 * every player of the list. Tapping one starts its player and stops the one that was playing.
 * Unplugging headphones pauses only the answer, and the answers keep no status-bar receivers of
 * their own.
 */
package com.dalrario.xnbs.ui.view

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.player.receiver.PlayStatusReceiver
import com.dalrario.xnbs.player.service.MusicPlayerController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A voice answer plays its own address and stops the other answers of the list. */
@RunWith(RobolectricTestRunner::class)
class AnswerPlayerTest {
    @Test
    fun aTappedAnswerPlaysAndStopsTheOneThatWasPlaying() {
        // The server is not reached here; the URLs are only needed as data sources known to
        // ShadowMediaPlayer.
        TestServer.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val urls = listOf("http://127.0.0.1:9/first_75.mp3", "http://127.0.0.1:9/second_45.mp3")
        val answers = urls.map { AnswerPlayer(activity) }
        answers.forEachIndexed { i, answer ->
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[i]), ShadowMediaPlayer.MediaInfo(5000, 0))
            // Every answer gets all players of the list, which is how a tap can stop the others.
            answer.setData(urls[i], answers.map { it.player })
        }
        // The shown time follows the number in the URL, not the 5000 ms media length: 75 seconds
        // shows as 1''15 and 45 as 45''.
        assertEquals("1''15", answers[0].findViewById<TextView>(R.id.tvAnswerTime).text.toString())
        assertEquals("45''", answers[1].findViewById<TextView>(R.id.tvAnswerTime).text.toString())

        answers[0].performClick()
        // Playback starts asynchronously after the tap, so each state is waited for.
        TestServer.idleUntil { answers[0].player.isPlaying }
        answers[1].performClick()
        TestServer.idleUntil { answers[1].player.isPlaying }
        assertTrue(answers[0].player.isStopped)

        // Headphones pulled out pause the answer that plays, not the lesson player.
        val app = RuntimeEnvironment.getApplication()
        // The system broadcast for audio becoming noisy, which is sent when headphones are
        // unplugged.
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answers[1].player.isPaused)
        // The lesson player was never started and stays idle.
        assertTrue(MusicPlayerController.isIdle)
        // Neither answer keeps its status-bar receiver once it no longer plays: the lesson player's is left.
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.broadcastReceiver is PlayStatusReceiver })
    }
}
