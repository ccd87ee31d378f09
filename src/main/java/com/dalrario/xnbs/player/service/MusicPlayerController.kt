/*
 * Runs one app-wide player over a playlist. setPlaylist fills the list, playIndex or playUrl picks
 * an item, and the prepared callback then calls resume, which takes audio focus and starts
 * playback. init must run first, since the player, focus helper and context are lateinit and the
 * other methods use them. State changes fan out to three optional PlaybackListener slots and to
 * keyed CommentActionListeners, which receive the current index and state code. A main-thread
 * runnable pushes the position every second while playing.
 */
package com.dalrario.xnbs.player.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.dalrario.xnbs.audio.manager.PlayHistoryManager
import com.dalrario.xnbs.audio.model.PlaybackListener
import com.dalrario.xnbs.event.listener.CommentActionListener
import com.dalrario.xnbs.media.player.PlayableItem
import com.dalrario.xnbs.player.receiver.NoisyAudioStreamReceiver
import com.dalrario.xnbs.player.receiver.PlayStatusReceiver
import com.valtatia.tzlib.text.StringUtils
import com.valtatia.tzlib.util.RxBus
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object MusicPlayerController {

    lateinit var mediaPlayer: MediaPlayer

    private lateinit var audioFocusManager: AudioFocusHelper
    private lateinit var context: Context

    var viewPlayListener: PlaybackListener? = null
        private set
    var floatWindowListener: PlaybackListener? = null
        private set
    var notificListener: PlaybackListener? = null
        private set

    // 状态常量
    private const val MediaIdle: Int = 0
    private const val MediaPreparing = 1
    private const val MediaPlaying = 2
    private const val MediaPaused = 3
    private const val MediaStopped = 4

    /**
     * Always one of the five constants above, 0 to 4; it starts idle (0).
     */
    var playState = MediaIdle
        private set

    // 缓冲进度百分比
    var bufferedPercent = 0

    private var noisyReceiver: NoisyAudioStreamReceiver? = null
    private var statusReceiver: PlayStatusReceiver? = null
    private var noisyFilter: IntentFilter? = null
    private var statusFilter: IntentFilter? = null

    val handler = Handler(Looper.getMainLooper())

    /**
     * Replaced by setPlaylist and emptied by clearPlaylist. Neither resets currentIndex, so
     * currentItem can be null until playIndex runs again.
     */
    val playlistItems: MutableList<PlayableItem> = ArrayList()
    private var currentIndex = 0
    /**
     * Keyed so each caller can remove its own entry; mutableMapOf keeps insertion order, which is
     * the order listeners are notified.
     */
    private val progressListeners = mutableMapOf<String, CommentActionListener>()

    /**
     * Ignored when idle, preparing or stopped; all three listeners get the requested position
     * rather than one read back from the player.
     */
    fun onSeek (position: Int) {
        if (isPlaying || isPaused) {
            mediaPlayer.seekTo(position)
            viewPlayListener?.onProgressChanged(position)
            floatWindowListener?.onProgressChanged(position)
            notificListener?.onProgressChanged(position)
        }
    }

    /**
     * Truncates to whole seconds and does not fold minutes into hours. For example, 125400 ms
     * gives 125 s, so "02:05", and 3723000 ms gives "62:03". A pattern without mm or ss is
     * returned unchanged.
     */
    fun formatTime(timeMs: Int, pattern: String = "mm:ss"): String {
        val totalSeconds = timeMs / 1000L
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60

        val minStr = String.format(Locale.getDefault(), "%02d", minutes)
        val secStr = String.format(Locale.getDefault(), "%02d", seconds)

        return pattern
            .replace("mm", minStr)
            .replace("ss", secStr)
    }

    val isIdle: Boolean get() = playState == MediaIdle
    val isPreparing: Boolean get() = playState == MediaPreparing
    val isPlaying: Boolean get() = playState == MediaPlaying
    val isPaused: Boolean get() = playState == MediaPaused
    val isStopped: Boolean get() = playState == MediaStopped

    /**
     * Null when the list is empty or currentIndex lies past its end, as after a shorter list is
     * set.
     */
    val currentItem: PlayableItem?
        get() = if (playlistItems.isNotEmpty() && currentIndex < playlistItems.size) {
            playlistItems[currentIndex]
        } else null

    val currentUrl: String
        get() = currentItem?.getNPlayUrl() ?: ""

    /**
     * When idle or stopped, the item at currentIndex replays from the start, including after a
     * stop at the end of the list.
     */
    fun togglePlayback() {
        when {
            isPreparing -> stop()
            isPlaying -> pause()
            isPaused -> resume(true)
            else -> playIndex(currentIndex)
        }
    }

    /**
     * Keeps the application context, which the receivers and toasts use. The completion handler
     * stops the player only when playNext refuses to advance.
     */
    fun init(context: Context) {
        this.context = context.applicationContext
        audioFocusManager = AudioFocusHelper(context)
        mediaPlayer = MediaPlayer()
        mediaPlayer.apply {
            noisyReceiver = NoisyAudioStreamReceiver()
            statusReceiver = PlayStatusReceiver()
            noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            statusFilter = IntentFilter("com.valtatia.gtt.STATUS_BAR_ACTIONS")
            setOnCompletionListener { if (!playNext()) this@MusicPlayerController.stop() }
            setOnBufferingUpdateListener(BufferingListener.INSTANCE)
        }
        // Registered once, for as long as the player lives, so the status-bar control can also
        // resume a paused player.
        this.context.registerReceiver(statusReceiver, statusFilter)

    }

    /**
     * A null listener is ignored, and a key already present keeps its first listener; remove the
     * key to replace it.
     */
    fun addProgressListener(key: String, listener: CommentActionListener?) {
        listener?.let {
            if (!progressListeners.containsKey(key)) {
                progressListeners[key] = it
            }
        }
    }

    fun setPlaylist(dataList: List<PlayableItem>) {
        playlistItems.clear()
        playlistItems.addAll(dataList)
    }

    /**
     * Unlike resume's headset receiver, the status-bar receiver stays registered. History is
     * recorded as not playing before the listeners are told.
     */
    fun pause( abandonFocus: Boolean = true) {
        if (!isPlaying) return

        mediaPlayer.pause()
        playState = MediaPaused
        handler.removeCallbacks(progressUpdater)

        PlayHistoryManager.getInstance().updateHistory(currentItem, false)

        context.unregisterReceiver(noisyReceiver)
        if (abandonFocus) audioFocusManager.abandonFocus()

        viewPlayListener?.onPlayPaused()
        floatWindowListener?.onPlayPaused()
        notificListener?.onPlayPaused()

        for (listener in progressListeners.values) {
            listener.onStateChanged(currentIndex, playState)
        }
    }

    /**
     * Selects the first item whose URL equals the argument. With no match it returns false and the
     * current playback goes on.
     */
    fun playUrl(url: String?): Boolean {
        // 查找匹配URL的索引
        val index = playlistItems.indexOfFirst { it.getNPlayUrl() == url }
        if (index == -1) {
            Log.i("Player", "找不到匹配的播放曲目")
            return false
        }

        playIndex(index)
        return true
    }

    // 状态查询方法
    fun getPlayStateOf(url: String?): Int {
        // Returns 0 for any URL other than the current item's, so 0 covers both that case and
        // idle. For the current item it returns the state code, for example 3 while paused.
        val item = currentItem?: return 0
        if (TextUtils.isEmpty(url) || url != item.getNPlayUrl()) return 0

        return when {
            isIdle -> MediaIdle
            isPreparing -> MediaPreparing
            isPlaying -> MediaPlaying
            isPaused -> MediaPaused
            isStopped -> MediaStopped
            else -> MediaIdle
        }
    }

    fun clearPlaylist() {
        playlistItems.clear()
    }

    /**
     * Only sets each given item's statue to 0; the playlist and player state are untouched.
     */
    fun resetStatuses(data: List<PlayableItem>) {
        data.forEach { it.statue = MediaIdle }
    }

    /**
     * Acts only from preparing or paused; if focus is refused, nothing changes and no listener is
     * told. The progress runnable is posted at once, so the first update does not wait a second.
     */
    fun resume(fromFocus: Boolean) {
        if (!isPreparing && !isPaused) return

        if (audioFocusManager.requestFocus()) {
            mediaPlayer.start()
            playState = MediaPlaying
            handler.post(progressUpdater)
            PlayHistoryManager.getInstance().updateHistory(currentItem, true)
            context.registerReceiver(noisyReceiver, noisyFilter)

            viewPlayListener?.onPlayingChanged(true)
            floatWindowListener?.onPlayingChanged(true)
            notificListener?.onPlayingChanged(true)


            for (listener in progressListeners.values) {
                listener.onStateChanged(currentIndex, playState)
            }
        }
    }

    fun removeProgressListener(key: String) {
        progressListeners.remove(key)
    }

    fun playNext(): Boolean {
        if (playlistItems.isEmpty()) return false

        // There is no wrap-around. Since completion calls this, and stops the player when it returns
        // false, playback ends after the last item or before an item without a usable URL.
        val nextIndex = currentIndex + 1
        // With three items and currentIndex 2, nextIndex 3 fails the bound check and false is
        // returned.
        return if (nextIndex < playlistItems.size && StringUtils.isUsable(playlistItems[nextIndex].getNPlayUrl())) {
            playIndex(nextIndex)
            true
        } else {
            false
        }
    }

    fun pausePlayback() {
        pause()
    }

    /**
     * At index 0 this passes -1, which playIndex maps back to 0, so the first item restarts.
     */
    fun playPrevious() {
        if (playlistItems.isEmpty()) return
        playIndex(currentIndex - 1)
    }

    fun setViewPlayListeners(listener: PlaybackListener) {
        viewPlayListener = listener
    }

    fun clearViewPlayListener() {
        viewPlayListener = null
    }

    fun setFloatWindowListeners(listener: PlaybackListener) {
        floatWindowListener = listener
    }

    fun setNotificListener(listener: PlaybackListener) {
        notificListener = listener
    }


    /**
     * Empties the playlist before stopping, then clears the play history.
     */
    fun release() {
        clearPlaylist()
        stop()
        PlayHistoryManager.getInstance().clear()
    }

    /**
     * From preparing, pause returns at once because the state is not playing, so only the reset
     * and the notifications run. The reset drops the data source, so playback restarts only
     * through playIndex.
     */
    fun stop() {
        if (isIdle || isStopped) return

        pause()
        mediaPlayer.reset()
        playState = MediaStopped

        viewPlayListener?.onPlayCompleted()
        floatWindowListener?.onPlayCompleted()
        notificListener?.onPlayCompleted()

        for (listener in progressListeners.values) {
            listener.onStateChanged(currentIndex, playState)
        }
    }

    /**
     * Any index outside the list falls back to 0; for example, 7 in a five-item list plays item 0.
     * The bus event is posted even when the list is empty and nothing plays.
     */
    private fun playIndex(index: Int) {
        RxBus.post("全局播放器开始播放", "play")
        if (playlistItems.isEmpty()) {
            showToast("获取播放目录失败")
            return
        }

        currentIndex = if (index < 0 || index >= playlistItems.size) 0 else index
        val item = currentItem ?: run {
            showToast("获取播放地址失败,请检查")
            return
        }

        try {
            // Playback is left here without pause, so the headset receiver that resume registered
            // is released here, as pause does, before resume registers it again.
            if (isPlaying) context.unregisterReceiver(noisyReceiver)
            // The state is set before prepareAsync so that a toggle during preparation is routed to
            // stop, and so that a data source the player refuses is stopped from preparing.
            playState = MediaPreparing
            mediaPlayer.apply {
                reset()
                setDataSource(item.getNPlayUrl())
                // Set again for each item. resume starts playback because the state is still
                // preparing, and the duration goes to the listeners only after that.
                setOnPreparedListener { preparedPlayer ->
                    // 准备完成后开始播放并通知界面
                    resume(true)
                    viewPlayListener?.onDurationReady(preparedPlayer.duration)
                    floatWindowListener?.onDurationReady(preparedPlayer.duration)
                    notificListener?.onDurationReady(preparedPlayer.duration)
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, which would move on to the next item.
                setOnErrorListener { _, _, _ ->
                    this@MusicPlayerController.stop()
                    true
                }
                prepareAsync()
            }

            for (listener in progressListeners.values) {
                listener.onStateChanged(currentIndex, MediaPreparing)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            stop()
        }
    }

    // 播放中定时刷新进度
    private val progressUpdater = object : Runnable {
        override fun run() {
            handler.removeCallbacks(this)
            handler.postDelayed(this, 1000L)
            if (isPlaying) {
                val position = mediaPlayer.currentPosition
                val duration = mediaPlayer.duration
                viewPlayListener?.onProgressChanged(position)
                floatWindowListener?.onProgressChanged(position)
                notificListener?.onProgressChanged(position)
            }
        }
    }

    private fun showToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

}
