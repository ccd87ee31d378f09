/*
 * Shows one question's answer details and lets the user reply by text or by recorded voice. The
 * presenter delivers JSON to showDetail, which fills the avatar, name, time, text, image and voice
 * views and keeps the parsed bean for later replies. initViews must run before hideLoading, since
 * it creates the text input dialog and wires the record layout's reply listeners. The activity
 * also listens to its audio player, starting and stopping the wave animation as playback resumes
 * or stops.
 */
package com.dalrario.xnbs.ui.common

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseActivity
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.config.AppConfig
import com.dalrario.xnbs.audio.model.PlaybackErrorListener
import com.dalrario.xnbs.player.service.AudioPlayer
import com.dalrario.xnbs.player.view.formatDurationText
import com.dalrario.xnbs.widget.NineLayout
import com.dalrario.xnbs.widget.record.view.QuestionRecordLayout
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.text.isUsable
import com.valtatia.tzlib.ui.AndroidUtils

class FinalDetailsForAskMeActivity : CustomBaseActivity<DetailsView, DetailsPresenter>(), DetailsView, PlaybackErrorListener {

    /**
     * Its callback returns true, so every message sent to this handler counts as handled and does
     * nothing further.
     */
    private val handler = Handler { true }
    internal val player = AudioPlayer()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_details_for_ask_me
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        // Sets the title and returns setTitle's result as the hide flag.
        return titleBar.setTitle("详情")
    }

    override fun createPresenter(): DetailsPresenter {
        return DetailsPresenter()
    }

    internal var detailsBean: DetailsBeanForAdapter? = null

    override fun showDetail(jsonData: String) {
        val data = try {
            GsonHolder.getGson().fromJson(jsonData, DetailsBeanForAdapter::class.java)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        // Stored before the null check, so a failed parse clears any earlier bean and a later
        // voice reply sends a null id.
        this.detailsBean = data
        if (data == null) return
        findViewById<CustomRoundImagView>(R.id.ava).loadImage(data.ava)
        findViewById<TextView>(R.id.nickName).text = data.dakaName
        findViewById<TextView>(R.id.releaseTime).text = data.releaseTime
        // Each optional section is hidden when empty instead of leaving blank space; the images
        // must be non-null and have at least one entry.
        if (!TextUtils.isEmpty(data.answerContent)) {
            findViewById<TextView>(R.id.answerText).text = data.answerContent
        } else {
            findViewById<TextView>(R.id.answerText).visibility = View.GONE
        }
        if (data.answerImages != null && data.answerImages.size > 0) {
            findViewById<NineLayout>(R.id.answerNice9Image).setImages(data.answerImages)
        } else {
            findViewById<NineLayout>(R.id.answerNice9Image).visibility = View.GONE
        }
        if (data.answerVoice.isUsable()) {
            findViewById<TextView>(R.id.tvQuestionTime).text = data.answerVoice.formatDurationText()
            findViewById<LinearLayout>(R.id.question_player).setOnClickListener(AnswerVoicePlayClickListener(this, data))
        } else {
            findViewById<LinearLayout>(R.id.question_player).visibility = View.GONE
        }
    }

    override fun showToast(msg: String?) {
        dismissProgressDialog()
        AndroidUtils.showToast(this, msg)
    }

    /**
     * Closes the progress dialog, shows a success toast and finishes, so the screen closes once a
     * reply is accepted.
     */
    override fun onAnswerSubmitted() {
        dismissProgressDialog()
        AndroidUtils.showToast(this, "提交成功")
        finish()
    }

    override fun onError(message: String) {
    }

    override fun onResumed() {
        (findViewById<ImageView>(R.id.ivQuestionAnim).drawable as AnimationDrawable).start()
    }

    /**
     * Sets a fresh drawable after stopping; onResumed casts whatever drawable is set to
     * AnimationDrawable.
     */
    override fun onStopped() {
        (findViewById<ImageView>(R.id.ivQuestionAnim).drawable as AnimationDrawable).stop()
        findViewById<ImageView>(R.id.ivQuestionAnim).setImageResource(R.drawable.wave_course)
    }

    private lateinit var dialog: InputDialog

    override fun initViews() {
        dialog = InputDialog(this).also { dialog ->
            dialog.listener = AskMeInputCallback(this)
        }
        // These are global settings: the presenter's course id is stored as the token.
        AppConfig.userLevel = "CQ"
        AppConfig.token = presenter.courseId
        findViewById<QuestionRecordLayout>(R.id.answerLayout).setTextReplyListener {
            dialog.show()
        }
        findViewById<QuestionRecordLayout>(R.id.answerLayout).setSendVoiceListener {
            showProgressDialog()
            val path = findViewById<QuestionRecordLayout>(R.id.answerLayout)
                    .getPath()
            // Submits only when the recorder returns a usable path; otherwise the progress dialog
            // is closed again.
            if (path.isUsable()) presenter.answerQuestion(detailsBean?.id, path, "", "") else dismissProgressDialog()
        }
        // Routes the player's resume, stop and error callbacks to this activity.
        player.setSimplePlayListener(this)
    }

    override fun hideLoading() {
        dialog.cancel()
    }
}
