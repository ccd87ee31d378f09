/*
 * Lets the user record a spoken answer as mp3, uploads it when recording stops, and plays an
 * answer back. One click callback dispatches on the tapped id, and state decides which action is
 * allowed: READY or FINISH can start recording, and STAR can stop it. Three rows, llBegin,
 * luyin_stop and voiceAns, are shown or hidden to match the phase, both from clicks and from the
 * AudioPlayer callbacks this class receives as a PlaybackListener. Upload results go to a
 * QuestionRecordCallback built around this layout.
 */
package com.dalrario.xnbs.widget.record.view

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.dalrario.xnbs.R
import com.dalrario.xnbs.audio.model.PlaybackListener
import com.dalrario.xnbs.player.service.AudioPlayer
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.util.FileUtil
import com.dalrario.xnbs.widget.record.RecordTimer
import com.dalrario.xnbs.widget.record.Statue
import com.dalrario.xnbs.widget.record.Uploader
import com.nordavik.mp3recorderlib.Mp3Recorder
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import com.valtatia.tzlib.ui.AndroidUtils
import com.yanzhenjie.permission.AndPermission

class QuestionRecordLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle), PlaybackListener {

    private val viewCache = HashMap<Int, View>()

    fun findCachedView(id: Int): View {
        var view = viewCache[id]
        if (view != null) return view
        view = findViewById(id)
        viewCache[id] = view;
        return view
    }

    /**
     * These three are declared before init, which uses player and uploader; declared later, they
     * would still be null there.
     */
    private val uploader = Uploader()
    private val handler: Handler = Handler(QuestionTimeHandler(this))
    private val player = AudioPlayer()

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_record_question, this, true)
        AndroidUtils.setOnClickCallbacks(context, {
            when (it) {
                R.id.testListen -> {
                    (findCachedView(R.id.luyin_stop) as LinearLayout).show()
                    (findCachedView(R.id.voiceAns) as LinearLayout).setGone()
                    // Plays savedPath, not recordPath. Within this class savedPath is only cleared
                    // by reset, so it must be set from outside for anything to play.
                    val path = savedPath
                    if (!path.isNullOrEmpty()) {
                        (findCachedView(R.id.tvTime) as TextView).text = "00:00"
                        player.play(path)
                    }
                }

                R.id.luyin_stop -> {
                    // While recording, a tap stops and uploads. After a finished recording it only
                    // stops a running playback, and otherwise it does nothing.
                    if (state == Statue.STAR) {
                        stopRecording()
                    } else if (state == Statue.FINISH && player.isPlaying) {
                        player.stop()
                    }
                }

                R.id.voiceReply -> {
                    requestPermissions {
                        // Ignored while recording, so a second tap cannot restart the recorder.
                        if (state === Statue.READY || state === Statue.FINISH) {
                            if (TextUtils.isEmpty(FileUtil.getRootPath())) {
                                toast("未检测到SD卡,录音文件无法存放,录音失败")
                                return@requestPermissions
                            }
                            // For example root + "recording-<millis>.mp3", which Uploader later
                            // copies to a differently named file.
                            val path = (FileUtil.getRootPath() + "recording-" + System.currentTimeMillis() + ".mp3")
                            recordPath = path
                            recorder.start(path)
                            state = Statue.STAR
                            recordTimer.start()
                            (findCachedView(R.id.llBegin) as LinearLayout).setGone()
                            (findCachedView(R.id.luyin_stop) as LinearLayout).show()
                        }
                    }

                }
                R.id.chongda -> {
                    // reset returns state to READY and clears the paths and timer counts, and the
                    // lines below bring the start row back.
                    reset()
                    (findCachedView(R.id.llBegin) as LinearLayout).show()
                    (findCachedView(R.id.luyin_stop) as LinearLayout).setGone()
                    (findCachedView(R.id.voiceAns) as LinearLayout).setGone()
                }
            }

        }, findCachedView(R.id.voiceReply) as LinearLayout, findCachedView(R.id.luyin_stop) as LinearLayout, findCachedView(
            R.id.chongda
        ) as LinearLayout, findCachedView(R.id.testListen) as LinearLayout)
        player.setPlayListener(this)
        uploader.listener = QuestionRecordCallback(this)
    }

    var recordPath: String? = null
    var savedPath: String? = null
    var state = Statue.READY
    /**
     * recorder and recordTimer are initialised after the init block. The click handlers only read
     * them when clicked, after construction has finished.
     */
    private val recorder = Mp3Recorder()
    internal val recordTimer = RecordTimer(handler)

    fun getPath(): String? = recordPath

    internal fun stopRecording() {
        // A return value of -1 counts as a failed recording.
        val time: Long = recorder.stop()
        recordTimer.stop()
        state = Statue.FINISH
        // The upload duration is recordTimer.elapsed, not the time returned by the recorder.
        // Whatever the outcome, state becomes FINISH and the answer row is shown.
        if (recordPath != null && recordPath!!.isNotEmpty() && time != -1L) {
            uploader.upload(context, recordPath!!, recordTimer.elapsed)
        } else {
            toast("无效地址,录音失败")
        }
        (findCachedView(R.id.luyin_stop) as LinearLayout).setGone()
        (findCachedView(R.id.voiceAns) as LinearLayout).show()
    }

    internal fun toast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun reset() {
        (findCachedView(R.id.tvTime) as TextView).text = "00:00"
        // These are empty strings, not null: getPath returns "" afterwards, and stopRecording
        // treats an empty path as invalid.
        recordPath = ""
        savedPath = ""
        state = Statue.READY
        recordTimer.reset()
    }

    /**
     * Shows the stop row for either value of isPlaying.
     */
    override fun onPlayingChanged(isPlaying: Boolean) {
        (findCachedView(R.id.luyin_stop) as LinearLayout).show()
        (findCachedView(R.id.voiceAns) as LinearLayout).setGone()
    }

    override fun onDurationReady(duration: Int) {}

    override fun onProgressChanged(progress: Int) {
        (findCachedView(R.id.tvTime) as TextView).text = MusicPlayerController.formatTime(progress)
    }

    /**
     * Returns to the finished-answer row once playback ends.
     */
    override fun onPlayCompleted() {
        (findCachedView(R.id.llBegin) as LinearLayout).setGone()
        (findCachedView(R.id.luyin_stop) as LinearLayout).setGone()
        (findCachedView(R.id.voiceAns) as LinearLayout).show()
    }

    override fun onPlayPaused() {}

    override fun onBufferUpdate(percent: Int) {}

    /**
     * Asks at runtime for audio recording and for external storage read and write. action runs
     * only from the granted branch, and a denial goes to PermissionDeniedToast.
     */
    private fun requestPermissions(action: () -> Unit) {
        AndPermission.with(context)
            .runtime()
            .permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            .onGranted(PermissionGrantedAction(action))
            .onDenied(PermissionDeniedToast(this))
            .start()
    }

    /**
     * Each call replaces the send button's click listener with one that wraps the given function.
     */
    fun setSendVoiceListener(listener: (View) -> Unit) {
        val sendVoiceButton = findCachedView(R.id.sendVoice) as LinearLayout
        sendVoiceButton.setOnClickListener(FunctionClickListener(listener))
    }

    fun setTextReplyListener(listener: (View) -> Unit) {
        val textReplyButton = findCachedView(R.id.textReply) as LinearLayout
        textReplyButton.setOnClickListener(FunctionClickListener(listener))
    }
}
