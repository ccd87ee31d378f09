/*
 * A compound LinearLayout that records MP3 audio, switching between states as ivStar and btnFinish
 * are clicked. An ivStar click first requests permissions, and only once they are granted does it
 * start, pause or resume recording according to the current Statue. recordTimer is given this
 * view's handler, whose RecordViewHandler callback calls finishRecording on message 0 and
 * otherwise redraws tvTime. finishRecording stops the recorder and hands the file path to the
 * Uploader. setListener gives the same RecordListener to both the view and the Uploader.
 */
package com.dalrario.xnbs.widget.record.view

import android.Manifest
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.dalrario.xnbs.R
import com.dalrario.xnbs.util.FileUtil
import com.dalrario.xnbs.widget.record.RecordListener
import com.dalrario.xnbs.widget.record.RecordTimer
import com.dalrario.xnbs.widget.record.Statue
import com.dalrario.xnbs.widget.record.Uploader
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import com.yanzhenjie.permission.AndPermission

class RecordView : LinearLayout, View.OnClickListener {
    /**
     * Path of the current recording file. It is set each time a new recording starts, and
     * finishRecording reads it to decide whether to upload.
     */
    private var filePath: String? = null
    private lateinit var mp3Recorder: com.nordavik.mp3recorderlib.Mp3Recorder
    /**
     * READY before the first recording, STAR while capturing, PAUSE when paused, FINISH after
     * finishRecording. It selects what an ivStar click does.
     */
    private lateinit var state: Statue
    private var listener: RecordListener?=null
    private val uploader = Uploader()
    /**
     * Created with the constructing thread's Looper and passed to RecordTimer, so
     * RecordViewHandler's view updates run on that thread.
     */
    private val handler = Handler(RecordViewHandler(this))
    /**
     * Internal so RecordViewHandler can read formatElapsed from it.
     */
    internal lateinit var recordTimer: RecordTimer

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is inflated before initRecorder, and recordTimer must be set before any tick or
     * click reaches finishRecording.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        initRecorder()
    }

    /**
     * Runs action only after RECORD_AUDIO and both storage permissions are granted. A denial goes
     * to PermissionErrorNotifier and nothing starts.
     */
    private fun requestPermission(action: () -> Unit) {
        AndPermission.with(context)
            .runtime()
            .permission(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .onGranted(PermissionAllowedAction(action))
            .onDenied(PermissionErrorNotifier(this))
            .start()
    }

    /**
     * Property initializers run before the constructor body, so handler already exists when the
     * timer is built here.
     */
    private fun initRecorder() {
        mp3Recorder = com.nordavik.mp3recorderlib.Mp3Recorder()
        state = Statue.READY
        recordTimer = RecordTimer(handler)

    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.post_record_content_layout, this, true)
        findViewById<ImageView>(R.id.ivStar).setOnClickListener(this)
        findViewById<Button>(R.id.btnFinish).setOnClickListener(this)
    }

    /**
     * Called by btnFinish and by RecordViewHandler on message 0. With elapsed 3 or less it only
     * shows a toast and keeps recording: elapsed 3 is refused, elapsed 4 finishes.
     */
    internal fun finishRecording() {
        if (recordTimer.elapsed > 3) {
            findViewById<ImageView>(R.id.ivStar).setImageResource(R.drawable.record_star)
            findViewById<TextView>(R.id.tvStatue).setGone()
            findViewById<TextView>(R.id.tvTime).setGone()
            findViewById<Button>(R.id.btnFinish).setGone()
            val len = mp3Recorder.stop()
            recordTimer.stop()
            state = Statue.FINISH
            val path = filePath
            // An empty path or a -1 result from stop() counts as a failed recording, so nothing is
            // uploaded.
            if (path.isNullOrEmpty() || len == -1L) {
                if(listener!=null) listener?.onError("无效地址,录音失败")
            } else {
                // Reads elapsed before resetTime clears the timer, so this call must stay above
                // resetTime.
                uploader.upload(context, path, recordTimer.elapsed)
            }
            // State stays FINISH, which onClick treats like READY for the next recording.
            resetTime()
        } else {
            Toast.makeText(context,"录制时间小于3秒，再多录制一些时间吧", Toast.LENGTH_SHORT).show()
        }
    }

    private fun resetTime() {
        recordTimer.reset()
        findViewById<TextView>(R.id.tvTime).text = "00:00/40:00"
    }

    /**
     * Acts only while STAR. It calls stopAudio rather than stop, so the PAUSE branch of onClick
     * resumes with startCapture instead of starting a new file.
     */
    fun pauseRecording() {
        if (state == Statue.STAR) {
            findViewById<TextView>(R.id.tvStatue).text = "点击继续录制"
            state = Statue.PAUSE
            recordTimer.pause()
            mp3Recorder.stopAudio()
            findViewById<ImageView>(R.id.ivStar).setImageResource(R.drawable.record_star)
        }

    }

    fun cancelRecording() {
        // This has no effect unless a recording is running or paused; it leaves the view ready for
        // a new one.
        if (state == Statue.STAR || state == Statue.PAUSE) {
            findViewById<ImageView>(R.id.ivStar).setImageResource(R.drawable.record_star)
            findViewById<TextView>(R.id.tvStatue).setGone()
            findViewById<TextView>(R.id.tvTime).setGone()
            findViewById<Button>(R.id.btnFinish).setGone()
            state = Statue.READY
            // The timer is stopped and reset before the recorder stops. uploader.cancel() runs
            // whether or not stop() returned -1.
            recordTimer.stop()
            resetTime()
            val len = mp3Recorder.stop()
            if(len==-1L){
                if(listener!=null) listener?.onError("传入路径无效")
            }
            uploader.cancel()
        }
    }

    /**
     * ivStar work runs inside requestPermission, so state is read when permission is granted, not
     * at click time.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivStar -> {
                requestPermission {
                    when (state) {
                        Statue.READY, Statue.FINISH -> {
                            // Without an SD card directory there is no file path, so nothing
                            // starts and state is unchanged. If listener is null, the refusal is
                            // silent.
                            if (TextUtils.isEmpty(FileUtil.getSdCardDir())) {
                                listener?.onError("未检测到SD卡,录音文件无法存放,录音失败")
                                return@requestPermission
                            }
                            // getSdCardDir() is concatenated directly, so it must end with a
                            // separator for the file to land inside it. The millisecond timestamp
                            // makes names differ between starts.
                            filePath =
                                FileUtil.getSdCardDir() + "acme-" + System.currentTimeMillis() + ".mp3"
                            mp3Recorder.start(filePath)
                            state = Statue.STAR
                            findViewById<ImageView>(R.id.ivStar).setImageResource(R.drawable.record_playing)
                            findViewById<TextView>(R.id.tvStatue).text = "正在录制,点击暂停"
                            findViewById<TextView>(R.id.tvStatue).show()
                            findViewById<TextView>(R.id.tvTime).show()
                            findViewById<Button>(R.id.btnFinish).show()
                            recordTimer.start()
                        }
                        Statue.STAR -> pauseRecording()
                        // Resumes into the existing recorder without touching filePath or the
                        // views, which stayed visible during the pause.
                        Statue.PAUSE -> {
                            findViewById<TextView>(R.id.tvStatue).text = "正在录制,点击暂停"
                            findViewById<ImageView>(R.id.ivStar).setImageResource(R.drawable.record_playing)
                            mp3Recorder.startCapture()
                            recordTimer.resume()
                            state = Statue.STAR
                        }
                    }
                }
            }
            // Finish does not check state. finishRecording decides only by elapsed, so a click
            // while READY normally just shows the short-recording toast.
            R.id.btnFinish -> {
               finishRecording()
            }

        }

    }

    /**
     * Replacing or clearing the listener here changes both this view's error reports and the
     * uploader's listener.
     */
    fun setListener(listener: RecordListener?) {
        this.listener = listener
        uploader.listener = listener
    }

    fun getListener():RecordListener?{
        return  listener
    }

}
