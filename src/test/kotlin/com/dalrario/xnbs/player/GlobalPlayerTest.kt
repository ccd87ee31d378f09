/*
 * Exercises MusicPlayerController through a real PlayService with fake streams. Setup registers
 * two one-second sources and starts the service. It records two kinds of callbacks: per-item state
 * changes in states as (index, state) pairs, and playback events in events. Tests drive the
 * playlist, completion, pause, stop, broadcasts and audio focus. They advance the main looper's
 * clock with idle() so that preparing and completion happen on it. @After removes the listener and
 * releases the shared controller, which outlives each test.
 */
package com.dalrario.xnbs.player

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import com.dalrario.xnbs.audio.model.PlaybackListener
import com.dalrario.xnbs.event.listener.CommentActionListener
import com.dalrario.xnbs.media.player.PlayableItem
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.player.service.PlayService
import org.junit.After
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The global player behind PlayService: a playlist played item after item, told to its listeners. */
@RunWith(RobolectricTestRunner::class)
class GlobalPlayerTest {
    /**
     * A minimal playlist entry. Its title repeats the address and every other field is null.
     */
    class Item(private val url: String?) : PlayableItem {
        override var statue = 0
        override fun getNContent(): String? = null
        override fun getNPlayUrl() = url
        override fun getNTitle() = url
        override fun getNAuthor(): String? = null
        override fun getNCover(): String? = null
        override fun getNCourseID(): String? = null
    }

    /**
     * Only these two addresses are registered in setup. Any other address is unknown to
     * ShadowMediaPlayer.
     */
    private val a = "http://127.0.0.1/a_1.mp3"
    private val b = "http://127.0.0.1/b_1.mp3"
    private val states = mutableListOf<Pair<Int, Int>>()
    private val events = mutableListOf<String>()
    private lateinit var service: PlayService

    @Before
    fun startService() {
        for (url in listOf(a, b)) {
            // Each source is 1000 ms long and ready at once, so idle(1100) plays one item through
            // to its end.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(1000, 0))
        }
        service = Robolectric.setupService(PlayService::class.java)
        // The key "test" is the one that stopService removes.
        MusicPlayerController.addProgressListener("test", object : CommentActionListener {
            override fun onStateChanged(index: Int, state: Int) {
                states.add(index to state)
            }
        })
        // In the floating window's slot, so no window left by an earlier test animates here.
        MusicPlayerController.setFloatWindowListeners(object : PlaybackListener {
            override fun onPlayingChanged(isPlaying: Boolean) { events.add("playing") }
            override fun onBufferUpdate(percent: Int) {}
            override fun onDurationReady(duration: Int) { events.add("duration $duration") }
            override fun onPlayCompleted() { events.add("completed") }
            override fun onProgressChanged(position: Int) {}
            override fun onPlayPaused() { events.add("paused") }
        })
    }

    @After
    fun stopService() {
        MusicPlayerController.removeProgressListener("test")
        MusicPlayerController.release()
    }

    /**
     * Advances the looper's clock by ms and runs every task due within that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun playsThePlaylistAndMovesToTheNextItemOnCompletion() {
        MusicPlayerController.setPlaylist(listOf(Item(a), Item(b)))
        // b is the second item, so its changes show index 1 in states. getPlayStateOf gives 2
        // while b is playing.
        assertTrue(MusicPlayerController.playUrl(b))
        idle(10)
        assertTrue(MusicPlayerController.isPlaying)
        assertEquals(2, MusicPlayerController.getPlayStateOf(b))

        MusicPlayerController.playPrevious()
        idle(10)
        assertEquals(a, MusicPlayerController.currentUrl)
        idle(1100)
        assertEquals(b, MusicPlayerController.currentUrl)
        assertTrue(MusicPlayerController.isPlaying)
        // The trace runs like this. b starts and gives 1 to 1, then 1 to 2. playPrevious starts a,
        // giving 0 to 1, then 0 to 2. After 1000 ms a completes and b starts again, giving 1 to 1,
        // then 1 to 2. Leaving b for a reports nothing for b.
        assertEquals(listOf(1 to 1, 1 to 2, 0 to 1, 0 to 2, 1 to 1, 1 to 2), states)
    }

    @Test
    fun completionStopsAdvancingAtTheEndOrBeforeAnItemWithoutAddress() {
        // The item after a has an empty address, so completion cannot move on to it.
        MusicPlayerController.setPlaylist(listOf(Item(a), Item("")))
        MusicPlayerController.playUrl(a)
        idle(1100)
        assertEquals(a, MusicPlayerController.currentUrl)
        // Playback has ended: the player stops and says so.
        assertTrue(MusicPlayerController.isStopped)
        // One play of a reports playing and the 1000 ms duration, then paused and completed when
        // it ends.
        assertEquals(listOf("playing", "duration 1000", "paused", "completed"), events)
        // There is no next item to play, and an address that is not in the playlist is refused
        // with false.
        assertFalse(MusicPlayerController.playNext())
        assertFalse(MusicPlayerController.playUrl("http://127.0.0.1/none.mp3"))
        // An item whose address the player can't take stops it too.
        val unknown = "http://127.0.0.1/unknown_1.mp3"
        MusicPlayerController.setPlaylist(listOf(Item(a), Item(unknown)))
        MusicPlayerController.playUrl(a)
        idle(10)
        events.clear()
        // It is accepted because it is in the playlist. The source is unregistered, though, so the
        // player stops at once and reports only completion.
        assertTrue(MusicPlayerController.playUrl(unknown))
        assertTrue(MusicPlayerController.isStopped)
        assertEquals(listOf("completed"), events)
        // So does a stream that fails as it plays.
        MusicPlayerController.playUrl(a)
        idle(10)
        // A playback error raised through the shadow's error listener also leaves the player
        // stopped.
        shadowOf(MusicPlayerController.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        assertTrue(MusicPlayerController.isStopped)
    }

    @Test
    fun pausingAndStoppingTellTheListenersAndTheStateOfTheUrl() {
        MusicPlayerController.setPlaylist(listOf(Item(a)))
        MusicPlayerController.playUrl(a)
        idle(10)
        MusicPlayerController.togglePlayback()
        // Gives 3 once paused, and 0 for an address that is not the current item.
        assertEquals(3, MusicPlayerController.getPlayStateOf(a))
        assertEquals(0, MusicPlayerController.getPlayStateOf(b))
        MusicPlayerController.stop()
        assertTrue(MusicPlayerController.isStopped)
        // At index 0 the sequence is start (1, 2), then the pause from the toggle (3), then stop
        // (4).
        assertEquals(listOf(0 to 1, 0 to 2, 0 to 3, 0 to 4), states)
        // After the earlier playing and duration events, stop reports paused and completed.
        assertEquals(listOf("playing", "duration 1000", "paused", "completed"), events)
    }

    @Test
    fun theHeadsetTheStatusBarAndTheStopActionControlPlayback() {
        val app = RuntimeEnvironment.getApplication()
        MusicPlayerController.setPlaylist(listOf(Item(a)))
        MusicPlayerController.playUrl(a)
        idle(10)
        // Headphones pulled out: paused, and a second such broadcast leaves it paused.
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle(10)
        assertTrue(MusicPlayerController.isPaused)
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle(10)
        assertTrue(MusicPlayerController.isPaused)
        // The status-bar control plays it again, and pauses it again.
        app.sendBroadcast(Intent("com.valtatia.gtt.STATUS_BAR_ACTIONS"))
        idle(10)
        assertTrue(MusicPlayerController.isPlaying)
        app.sendBroadcast(Intent("com.valtatia.gtt.STATUS_BAR_ACTIONS"))
        idle(10)
        assertTrue(MusicPlayerController.isPaused)
        // A third press toggles back to playing.
        app.sendBroadcast(Intent("com.valtatia.gtt.STATUS_BAR_ACTIONS"))
        idle(10)
        assertTrue(MusicPlayerController.isPlaying)
        // The stop action comes as a start command called directly on the service.
        service.onStartCommand(Intent("com.valtatia.ggt.ACTION_STOP"), 0, 1)
        assertTrue(MusicPlayerController.isStopped)
        // After a change of item, headphones pulled out pause it.
        MusicPlayerController.setPlaylist(listOf(Item(a), Item(b)))
        MusicPlayerController.playUrl(a)
        idle(10)
        MusicPlayerController.playNext()
        idle(10)
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle(10)
        assertTrue(MusicPlayerController.isPaused)
    }

    @Test
    fun aShortFocusLossPausesUntilRegainedALastingOneForGood() {
        // The shadow keeps the focus request that was made when playback started. Its listener is
        // what the app reacts to.
        val audio = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        MusicPlayerController.setPlaylist(listOf(Item(a)))
        MusicPlayerController.playUrl(a)
        idle(10)
        val focus = audio.lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertTrue(MusicPlayerController.isPaused)
        // A short loss pauses and the next gain resumes. A lasting loss is not undone by a later
        // gain.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(MusicPlayerController.isPlaying)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(MusicPlayerController.isPaused)
    }
}
