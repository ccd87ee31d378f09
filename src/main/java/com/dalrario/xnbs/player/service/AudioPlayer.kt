/*
 * Wraps one MediaPlayer in a small state machine of idle, preparing, playing, paused and stopped,
 * and keeps audio focus and two broadcast receivers in step with it. play resets the player to a
 * new URL and prepares it asynchronously. The prepared, error, completion and buffering callbacks
 * go to helper listener classes that receive this instance. resume registers the receivers and
 * pause unregisters them, so the two must alternate.
 */
package com.dalrario.xnbs.player.service

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.dalrario.xnbs.audio.model.PlaybackErrorListener
import com.dalrario.xnbs.audio.model.PlaybackListener
import com.dalrario.xnbs.player.receiver.NoisyAudioStreamReceiver
import com.dalrario.xnbs.player.receiver.PlayStatusReceiver
import com.valtatia.tzlib.base.TzApplication

class AudioPlayer() {

    private val context: Context = TzApplication.getContextDelegate()
    val handler = Handler(Looper.getMainLooper())

    val mediaPlayer: MediaPlayer = MediaPlayer()

    private val audioFocusManager = AudioFocusHelper(context)

    var playListener: PlaybackListener? = null
        private set

    var simplePlayListener: PlaybackErrorListener? = null
        private set

    private var currentUrl: String? = null

    private val noisyReceiver = NoisyAudioStreamReceiver(this)
    private val statusReceiver = PlayStatusReceiver()
    private val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    private val statusFilter = IntentFilter("com.valtatia.gtt.STATUS_BAR_ACTIONS")

    // 进度刷新间隔
    val progressInterval = 30L

    // 状态常量
    private val stateIdle = 0
    private val statePreparing = 1
    private val statePlaying = 2
    private val statePaused = 3
    private val stateStopped = 4

    /**
     * Private, so only this class's methods change it; every query below reads it instead of
     * asking the MediaPlayer.
     */
    private var playState = stateIdle

    // 状态查询方法
    val isIdle: Boolean get() = playState == stateIdle
    val isPreparing: Boolean get() = playState == statePreparing
    val isPlaying: Boolean get() = playState == statePlaying
    val isPaused: Boolean get() = playState == statePaused
    val isStopped: Boolean get() = playState == stateStopped

    init {
        mediaPlayer.setOnCompletionListener(MediaCompletionListener(this))
        mediaPlayer.setOnBufferingUpdateListener(MediaBufferingListener(this))
    }

    private val initialState = playState

    private val progressRunnable = MediaProgressTask(this)

    /**
     * A null or empty URL only shows a toast and leaves the state as it was. Otherwise reset comes
     * first so the player accepts a new data source even while one is loaded.
     */
    fun play(url: String?) {
        if (url == null || url.isEmpty()) {
            Toast.makeText(context, "获取播放目录失败", Toast.LENGTH_SHORT).show()
            return
        }

        currentUrl = url

        mediaPlayer.apply {
            reset()
            setDataSource(url)
            setOnPreparedListener(MediaPreparedListener(this@AudioPlayer))
            setOnErrorListener(MediaErrorListener(this@AudioPlayer))
            playState = statePreparing
            prepareAsync()
        }
    }

    /**
     * Passing false pauses but keeps audio focus; the listener hears onPlayPaused only when a
     * pause really happened.
     */
    fun pause(abandonFocus: Boolean = true) {
        // Keeps the unregisters paired with the registrations made in resume.
        if (!isPlaying) return

        mediaPlayer.pause()
        playState = statePaused
        handler.removeCallbacks(progressRunnable)

        context.unregisterReceiver(noisyReceiver)
        context.unregisterReceiver(statusReceiver)
        if (abandonFocus) audioFocusManager.abandonFocus()

        playListener?.onPlayPaused()
    }

    /**
     * Acts only from preparing or paused; if focus is refused, nothing changes and no listener is
     * told.
     */
    fun resume(fromFocus: Boolean) {
        if (!isPreparing && !isPaused) return

        if (audioFocusManager.requestFocus()) {
            mediaPlayer.start()
            playState = statePlaying
            handler.post(progressRunnable)

            context.registerReceiver(noisyReceiver, noisyFilter)
            context.registerReceiver(statusReceiver, statusFilter)

            playListener?.onPlayingChanged(true)
            simplePlayListener?.onResumed()

        }
    }

    /**
     * When idle or stopped, it plays the given URL from the start; in the other three states the
     * URL is ignored.
     */
    fun togglePlayback(url:String?) {
        when {
            isPreparing -> stop()
            isPlaying -> pause()
            isPaused -> resume(true)
            else -> {
                play(url)
            }
        }
    }

    /**
     * From preparing, pause returns at once because the state is not playing, so no receiver is
     * unregistered. The reset then drops the data source, so only play can start sound again.
     */
    fun stop() {
        if (isIdle || isStopped) return

        pause()
        mediaPlayer.reset()
        playState = stateStopped

        playListener?.onPlayCompleted()
        simplePlayListener?.onStopped()

    }

    /**
     * Reports 0 while idle, preparing or stopped rather than querying the player.
     */
    val currentPosition: Long
        get() = when {
            isPlaying || isPaused -> mediaPlayer.currentPosition.toLong()
            else -> 0L
        }

    /**
     * Ignored unless a source is started or paused; the listener gets the requested position, not
     * one read back.
     */
    fun seekTo(position: Int) {
        if (isPlaying || isPaused) {
            mediaPlayer.seekTo(position)
            playListener?.onProgressChanged(position)
        }
    }

    fun setPlayListener(listener: PlaybackListener) {
        playListener = listener
    }

    fun setSimplePlayListener(listener: PlaybackErrorListener) {
        simplePlayListener = listener
    }
}
