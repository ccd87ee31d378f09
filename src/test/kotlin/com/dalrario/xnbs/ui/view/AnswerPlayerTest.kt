package com.dalrario.xnbs.ui.view

import android.app.Activity
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Job 47: a voice answer plays its own address and stops the other answers of the list. */
@RunWith(RobolectricTestRunner::class)
class AnswerPlayerTest {
    @Test
    fun aTappedAnswerPlaysAndStopsTheOneThatWasPlaying() {
        TestServer.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val urls = listOf("http://127.0.0.1:9/first_75.mp3", "http://127.0.0.1:9/second_45.mp3")
        val answers = urls.map { AnswerPlayer(activity) }
        answers.forEachIndexed { i, answer ->
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[i]), ShadowMediaPlayer.MediaInfo(5000, 0))
            answer.setData(urls[i], answers.map { it.player })
        }
        assertEquals("1''15", answers[0].findViewById<TextView>(R.id.tvAnswerTime).text.toString())
        assertEquals("45''", answers[1].findViewById<TextView>(R.id.tvAnswerTime).text.toString())

        answers[0].performClick()
        TestServer.idleUntil { answers[0].player.isPlaying }
        answers[1].performClick()
        TestServer.idleUntil { answers[1].player.isPlaying }
        assertTrue(answers[0].player.isStopped)
    }
}
