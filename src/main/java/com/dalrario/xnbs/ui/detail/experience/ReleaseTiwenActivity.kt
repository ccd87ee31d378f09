/*
 * Screen for posting either a question (pageType 0) or an experience note (any other pageType) on
 * a course. shouldHideTitleBar reads pageType from the intent and sets the title, hint, voice
 * panel and send button. The send button runs SendClickListener, which calls uploadPicsThenSubmit.
 * Pictures are collected first through PicUploadCallback, which writes picUrl and calls
 * submitContent. submitContent builds the parameter map and sends it with SubmitCallback.
 */
package com.dalrario.xnbs.ui.detail.experience

import android.view.View
import androidx.core.content.ContextCompat
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.api.BaseParam
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.PicBean
import com.dalrario.xnbs.config.AppConfig
import com.dalrario.xnbs.ui.adapter.ReleasePicAdapter
import com.valtatia.tzlib.base.TitleBar
import kotlinx.android.synthetic.main.activity_release_tiwen.*
import java.util.WeakHashMap

class ReleaseTiwenActivity : CustomEasyBaseActivity() {

    private var courseId : String? = null
    internal var picUrl : String? = null
    internal var pageType: Int = 0

    override fun getContentLayoutId() = R.layout.activity_release_tiwen

    private val picList = ArrayList<PicBean>()
    private lateinit var picAdapter: ReleasePicAdapter

    override fun initViews() {
        courseId = intent.getStringExtra("courseId")
        // Depends on shouldHideTitleBar having already read pageType; until then pageType is still
        // 0.
        AppConfig.userLevel = if (pageType == 0) "CQ" else "CE"
        AppConfig.token = courseId
        picAdapter = ReleasePicAdapter(R.layout.item_release_tiwen_pic, picList)
        picRecycler.refresh()
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        pageType = intent.getIntExtra("pageType", 0)
        if (pageType == 0) {
            titleBar.setTitle("提问")
            voice_lin.visibility = View.VISIBLE
            content.hint = "提问被大牛回答后,会公开显示在课程问答栏"
        } else {
            content.hint = "说点什么..."
            titleBar.setTitle("发表心得")
            voice_lin.visibility = View.GONE
        }
        titleBar.tvCommonRightTitle.text = "发送"
        titleBar.tvCommonRightTitle.setTextColor(ContextCompat.getColor(this, R.color.base_blue))
        titleBar.rightView.setOnClickListener(SendClickListener(this))
        // Returning false keeps the title bar shown, now carrying the send text on its right.
        return false
    }

    override fun onPause() {
        super.onPause()
        voice_lin.reset()
    }

    override fun onDestroy() {
        voice_lin.stop()
        picRecycler.cancelLoading()
        super.onDestroy()
    }

    /**
     * With no pictures, submitContent runs at once and picUrl stays as it was, null on a first
     * send.
     */
    fun uploadPicsThenSubmit() {
        if (picRecycler.hasPics()) {
            picRecycler.collectPaths(PicUploadCallback(this))
        } else {
            submitContent()
        }
    }

    fun submitContent() {
        val map = WeakHashMap<String, Any?>()
        val url: String
        val key: String
        val value: String?
        if (pageType != 0) {
            url = BaseParam.add_xinde
            map["courseId"] = courseId
            // Drops every leading and trailing character at or below the space character.
            map["content"] = content.text.toString().trim { it <= ' ' }
            key = "pictures"
            value = picUrl
        } else {
            url = BaseParam.add_question
            map["courseId"] = courseId
            map["questionDes"] = content.text.toString().trim()
            map["questionPic"] = picUrl
            key = "questionRadio"
            value = voice_lin.getPath()
        }
        // The last entry differs by type: an experience post sends picUrl under pictures, and a
        // question sends the voice recording path under questionRadio.
        map[key] = value
        sendRequestWithClient(ApiRequests.sendRequest(map, url), SubmitCallback(this))
    }
}
