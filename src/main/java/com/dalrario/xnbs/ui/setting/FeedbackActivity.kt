/*
 * Collects user feedback. Two toggle buttons pick type 1 or 2. Submit fills FeedbackParam from the
 * two text fields, the type and the session user id, checks description and then contact, and
 * sends it to "my/feedback" with FeedbackSubmitCallback. initViews has to run before any submit,
 * since it creates feedbackParam.
 */
package com.dalrario.xnbs.ui.setting

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.FeedbackParam
import com.dalrario.xnbs.session.UserSession
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ui.AndroidUtils

class FeedbackActivity : CustomEasyBaseActivity(), View.OnClickListener {
    /**
     * Starts at 1 to match the left button, which initViews marks as activated.
     */
    private var feedbackType = 1
    /**
     * A single instance is reused, and every submit tap overwrites all four fields.
     */
    private lateinit var feedbackParam: FeedbackParam

    private fun readText(editText: EditText): String {
        return editText.text.toString()
    }

    private fun submitFeedback(param:FeedbackParam) {
        val submitParams = param.createCommitParams()
        // 提交反馈
        this.sendRequestWithClient(ApiRequests.sendRequest(submitParams, "my/feedback"), FeedbackSubmitCallback(this))
    }

    override fun getContentLayoutId() = R.layout.activity_feedback

    override fun shouldHideTitleBar(titleBar: TitleBar) = titleBar.setTitle("意见反馈")

    /**
     * The left and right buttons swap activated state and text color so only one is selected. Each
     * also sets feedbackType to 1 or 2.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.leftButton -> {
                findViewById<Button>(R.id.leftButton).isActivated = true
                findViewById<Button>(R.id.leftButton).setTextColor(Color.WHITE)
                findViewById<Button>(R.id.rightButton).isActivated = false
                findViewById<Button>(R.id.rightButton).setTextColor(resources.getColor(R.color.colorTextBlack))
                feedbackType = 1
            }

            R.id.rightButton -> {
                findViewById<Button>(R.id.rightButton).isActivated = true
                findViewById<Button>(R.id.rightButton).setTextColor(Color.WHITE)
                findViewById<Button>(R.id.leftButton).isActivated = false
                findViewById<Button>(R.id.leftButton).setTextColor(resources.getColor(R.color.colorTextBlack))
                feedbackType = 2
            }

            R.id.feedbackSubmit -> {
                // The text is not trimmed, so input of only spaces passes the empty checks below.
                feedbackParam.description = this.readText(findViewById<EditText>(R.id.feedbackEdit))
                feedbackParam.contact = this.readText(findViewById<EditText>(R.id.contractEdit))
                feedbackParam.type = feedbackType
                feedbackParam.userId = UserSession.getUserId()
                // The description is checked first. With both fields empty, only the description
                // toast appears.
                when {
                    feedbackParam.description.isEmpty() -> {
                        AndroidUtils.showToast(this, "请填写反馈内容")
                    }
                    feedbackParam.contact.isEmpty() -> {
                        AndroidUtils.showToast(this, "请填写联系方式")
                    }
                    else -> {
                        this.submitFeedback(feedbackParam)
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Left starts activated with white text, matching feedbackType 1, before the listeners are
     * attached.
     */
    override fun initViews() {
        findViewById<Button>(R.id.leftButton).isActivated = true
        findViewById<Button>(R.id.leftButton).setTextColor(Color.WHITE)
        findViewById<Button>(R.id.leftButton).setOnClickListener(this)
        findViewById<Button>(R.id.rightButton).setOnClickListener(this)
        findViewById<Button>(R.id.feedbackSubmit).setOnClickListener(this)
        feedbackParam = FeedbackParam()
    }
}
