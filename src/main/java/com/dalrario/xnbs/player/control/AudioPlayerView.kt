/*
 * Wraps an AudioPlayer in a play button, seek bar and time label, and redraws them as the player's
 * listener. Each constructor inflates the layout and wires the play click and an
 * AudioSeekListener, which reads and writes lastProgress and the dragging flag here. The seek
 * bar's max is set to the duration the player reports, so progress, buffer and seek positions
 * share that unit, which formatTime treats as milliseconds. setTime fills the label from a file
 * name and keeps that text so it can be restored once playback ends. Detaching from the window
 * stops the player.
 */
package com.dalrario.xnbs.player.control

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.dalrario.xnbs.R
import com.dalrario.xnbs.audio.model.PlaybackListener
import com.dalrario.xnbs.player.service.AudioPlayer
import com.valtatia.tzlib.text.StringUtils
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import java.util.Locale

/**
 * 自定义UI实现音频播放
 */
class AudioPlayerView : FrameLayout, PlaybackListener {
    /**
     * Only stored here; nothing in this class passes it to the player.
     */
    var dataSource: String? = null
        private set
    /**
     * Label text from the last numeric setTime call, put back by onPlayCompleted.
     */
    private var timeText = "00:00"
    lateinit var player: AudioPlayer
        private set

    private var mediaType: Int = 0
    /**
     * Progress at which AudioSeekListener last rewrote the time label; sharing it lets the label
     * change only after a jump of 1000 or more.
     */
    internal var lastProgress: Int = 0
    /**
     * True between touch start and touch stop on the seek bar.
     */
    private var draggingProgress: Boolean = false


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defAttrs: Int) : super(context, attrs, defAttrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        player = AudioPlayer()
        player.setPlayListener(this)
        View.inflate(context, R.layout.item_audio_control, this)
        findViewById<FrameLayout>(R.id.flPlay).setOnClickListener(PlayClickListener(this))
        findViewById<AppCompatSeekBar>(R.id.xSeekBar).setOnSeekBarChangeListener(AudioSeekListener(this))
    }

    /**
     * mm:ss格式化时间格式
     *
     * @param timeMs 毫秒值
     */
    internal fun formatTime(timeMs: Long): String {
        return formatTimeFor("mm:ss", timeMs)
    }

    /**
     * 毫秒值格式化
     *
     * @param pattern 格式
     * @param timeMs 毫秒值
     */
    fun formatTimeFor(pattern: String, timeMs: Long): String {
        // Minutes are not wrapped at 60: 75,000 ms gives "01:15", and 3,725,000 ms gives "62:05".
        val minute = (timeMs / (1000 * 60)).toInt()
        val second = (timeMs / 1000 % 60).toInt()
        val minuteStr = String.format(Locale.getDefault(), "%02d", minute)
        val secondStr = String.format(Locale.getDefault(), "%02d", second)
        return pattern.replace("mm", minuteStr).replace("ss", secondStr)
    }

    /**
     * 停止播放
     */
    fun stopPlayback() {
        player.stop()
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        findViewById<ImageView>(R.id.actionButton).setImageResource(R.drawable.pause)
        findViewById<ProgressBar>(R.id.progressBar).setGone()
        findViewById<ImageView>(R.id.actionButton).show()
    }

    override fun onBufferUpdate(percent: Int) {
        // Multiplying before dividing keeps integer precision: a max of 60000 at 50 percent gives
        // 30000.
        findViewById<AppCompatSeekBar>(R.id.xSeekBar).secondaryProgress = findViewById<AppCompatSeekBar>(R.id.xSeekBar).max * percent / 100
    }

    override fun onDurationReady(duration: Int) {
        findViewById<AppCompatSeekBar>(R.id.xSeekBar).max = duration
        // Syncs the thumb to the player's current position once the range is known.
        findViewById<AppCompatSeekBar>(R.id.xSeekBar).progress = player.currentPosition.toInt()
        findViewById<ProgressBar>(R.id.progressBar).show()
        findViewById<ImageView>(R.id.actionButton).setGone()
    }

    override fun onPlayCompleted() {
        // Resets the thumb and shows the play icon and the stored duration again, so the view
        // looks as it did before playback.
        findViewById<AppCompatSeekBar>(R.id.xSeekBar).progress = 0
        findViewById<ImageView>(R.id.actionButton).setImageResource(R.drawable.play)
        findViewById<TextView>(R.id.audioTime).text = timeText
    }

    override fun onProgressChanged(position: Int) {
        // Skipped while the user drags the thumb, so it stays under the finger.
        if (!draggingProgress) {
            findViewById<AppCompatSeekBar>(R.id.xSeekBar).progress = position
        }
    }

    fun getType(): Int {
        return mediaType
    }

    override fun onPlayPaused() {
        findViewById<ImageView>(R.id.actionButton).setImageResource(R.drawable.play)
    }

    fun setType(type: Int) {
        mediaType = type
        // Type 1 uses the receiver artwork for the background, track and thumb; every other value,
        // including the default 0, uses the sender artwork.
        if (type == 1) {
            findViewById<FrameLayout>(R.id.audioFrameLayout).setBackgroundResource(R.drawable.icon_audio_receiver)
            findViewById<AppCompatSeekBar>(R.id.xSeekBar).progressDrawable = ContextCompat.getDrawable(context, R.drawable.seekbar_style_receiver)
            findViewById<AppCompatSeekBar>(R.id.xSeekBar).thumb = ContextCompat.getDrawable(context, R.drawable.icon_seek_thumb_receiver)
        } else {
            findViewById<FrameLayout>(R.id.audioFrameLayout).setBackgroundResource(R.drawable.icon_audio_sender)
            findViewById<AppCompatSeekBar>(R.id.xSeekBar).progressDrawable = ContextCompat.getDrawable(context, R.drawable.seekbar_style_sender)
            findViewById<AppCompatSeekBar>(R.id.xSeekBar).thumb = ContextCompat.getDrawable(context, R.drawable.icon_seek_thumb_sender)
        }
    }

    override fun onDetachedFromWindow() {
        // Stopping before the view leaves the window keeps playback from outliving it.
        player.stop()
        super.onDetachedFromWindow()
    }



    /**
     * 设置播放路径
     *
     * @param dataSource 播放路径
     */
    fun setDataSource(dataSource: String) {
        this.dataSource = dataSource
    }


    fun setDraggingProgress(dragging: Boolean) {
        draggingProgress = dragging
    }

    /**
     * The seconds stand after the last "_", up to the last "." after it if any. For example,
     * "http://h.example/rec_75.mp3" gives 75 seconds, 01:15.
     */
    fun setTime(url: String) {
        // 取最后的 "_" 与 "." 之间的秒数作为时长
        val time = url.substringAfterLast("_").substringBeforeLast(".")
        // A name with no digits in that slot, such as "rec.mp3", shows "00:00" but leaves timeText
        // as it was.
        if (StringUtils.isNumeric(time)) {
            val audioTime = time.toInt()
            // 75 seconds splits into 1 minute and 15 seconds; minutes are not capped, so 3725
            // gives "62:05".
            val minute = audioTime / 60
            val second = audioTime % 60
            val durationText = String.format("%1\$02d:%2\$02d", minute, second)
            findViewById<TextView>(R.id.audioTime).text = durationText
            timeText = durationText
        } else {
            findViewById<TextView>(R.id.audioTime).text = "00:00"
        }

    }

}
