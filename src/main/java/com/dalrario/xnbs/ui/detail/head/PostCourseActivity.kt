/*
 * Lets the user write a course post with a name, content, pictures and a recorded voice, then
 * publish it or keep it as a local draft. initViews wires the release and draft buttons, sets
 * AppConfig values, and, when a draft_id extra is present, fills the fields, the picture picker
 * and the recorder from the stored draft. uploadAndSubmit takes a publish-or-save flag. With no
 * pictures it goes straight to onSaveResult with an empty string; otherwise the picture view
 * collects paths and a callback reports the resulting string. onSaveResult then either sends the
 * post or saves the draft and closes the screen.
 */
package com.dalrario.xnbs.ui.detail.head

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.ReleaseCGBean
import com.dalrario.xnbs.config.AppConfig
import com.dalrario.xnbs.database.DraftRepository
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.widget.record.RecordAndPlayingLayout
import com.hj.jwidget.picbucket.view.PicRecyclerView
import com.valtatia.tzlib.base.TitleBar

/**
 * 发表课程动态页面（带图片/语音录制）
 *
 * 支持：
 * - 从草稿库读取/保存草稿
 * - 图片 + 语音录制 + 内容编辑
 * - 提交动态至后端
 */
class PostCourseActivity : CustomEasyBaseActivity() {

    /** 图片地址 */
    internal var pictures: String? = null
    /**
     * When a draft is loaded, this is replaced by the draft's courseId.
     */
    private var courseId: String? = null
    /**
     * This is set once a draft is loaded or first saved. saveDraft then fills the same object
     * again before inserting it.
     */
    internal var draft: ReleaseCGBean? = null
    internal val draftRepository = DraftRepository()
    /** 音频地址 */
    internal var radio: String? = null

    override fun getContentLayoutId(): Int = R.layout.bottom_post_layout

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle("发表课程")
    }

    /**
     * 初始化页面
     *
     * 从 Intent 获取 courseId 和 draftId，若存在草稿则回显内容。
     * 若无草稿则直接刷新图片选择器。
     */
    override fun initViews() {
        courseId = intent.getStringExtra("courseId")
        findViewCached<Button>(R.id.release)!!.setOnClickListener(PostCourseSubmitListener(this))
        AppConfig.token = courseId
        AppConfig.userLevel = "CY"
        findViewById<Button>(R.id.btn_draft).setOnClickListener(PostCourseDraftListener(this))

        // -1 means no draft was passed.
        val draftId = intent.getLongExtra("draft_id", -1L)
        if (draftId != -1L) {
            // 回显草稿内容
            draft = draftRepository.findDraft(draftId)
            // If the id finds no draft, the fields stay empty and the picture picker is neither
            // filled nor refreshed.
            if (draft != null) {
                findViewCached<EditText>(R.id.et_course_name)!!.setText(draft!!.getCourse_name())
                findViewCached<EditText>(R.id.content)!!.setText(draft!!.content)
                courseId = draft!!.courseId
                if (!TextUtils.isEmpty(draft!!.pictures)) {
                    pictures = draft!!.pictures
                    // Paths are split on commas, and trailing empty entries are dropped. For
                    // example, "a.jpg,b.jpg," gives two paths.
                    findViewCached<PicRecyclerView>(R.id.picRecycler)!!.addPaths(*draft!!.pictures.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray())
                } else {
                    findViewCached<PicRecyclerView>(R.id.picRecycler)!!.refresh()
                }
                if (!TextUtils.isEmpty(draft!!.radio)) {
                    radio = draft!!.radio
                    // A stored recording is loaded straight into the playing view.
                    findViewCached<RecordAndPlayingLayout>(R.id.recordView)!!.play(draft!!.radio)
                }
            }
        } else {
            findViewCached<PicRecyclerView>(R.id.picRecycler)!!.refresh()
        }
    }

    override fun onDestroy() {
        // Playback is stopped before the base class tears the activity down.
        findViewCached<RecordAndPlayingLayout>(R.id.recordView)!!.stop()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The recorder view is reset whenever the page leaves the foreground.
        findViewCached<RecordAndPlayingLayout>(R.id.recordView)!!.reset()
    }

    /**
     * 有图片时先交给图片控件处理，再提交或保存草稿
     * @param isSubmit true=直接提交发布, false=保存草稿
     */
    fun uploadAndSubmit(isSubmit: Boolean) {
        if (!findViewCached<PicRecyclerView>(R.id.picRecycler)!!.hasPics()) {
            // With no pictures, the empty string stands as the picture url for both submit and
            // draft.
            onSaveResult(isSubmit, "")
            return
        }

        findViewCached<PicRecyclerView>(R.id.picRecycler)!!.collectPaths(PostCoursePicUploadCallback(this, isSubmit))
    }

    /**
     * 图片处理结果回调
     * @param isSubmit true=提交发布, false=保存草稿
     * @param url      图片地址（无图片时为空）
     */
    internal fun onSaveResult(isSubmit: Boolean, url: String?) {
        if (isSubmit) {
            // Publishing leaves the page open here, and the request callback handles the reply.
            // Saving a draft finishes the page right away.
            submit(url)
        } else {
            saveDraft(url)
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /** 构建草稿实体并保存到本地数据库 */
    private fun saveDraft(url: String?) {
        if (draft == null) {
            draft = ReleaseCGBean()
        }
        draft?.let {
            it.course_name = findViewCached<EditText>(R.id.et_course_name)!!.text.toString().trim()
            it.courseId = courseId
            it.content = findViewCached<EditText>(R.id.content)!!.text.toString().trim()
            // The stored pictures become the url from this save, not the earlier pictures field.
            it.pictures = url
            it.radio = radio
            it.userId = UserSession.getUserId()
        }
        // insert is given the same object each time, whether it came from a loaded draft or was
        // newly created.
        draftRepository.insert(draft)
    }

    /** 提交课程动态到网络 */
    private fun submit(url: String?) {
        // Both fields are trimmed, and no empty check is made before the request.
        val courseName = findViewCached<EditText>(R.id.et_course_name)!!.text.toString().trim()
        val content = findViewCached<EditText>(R.id.content)!!.text.toString().trim()
        sendRequestWithClient(ApiRequests.addDynamic(courseId, courseName, content, url, radio), PostCourseCallback(this))
    }

    private var viewCache: HashMap<Int, View>? = null

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) { viewCache = hashMapOf() }
        return viewCache!!.getOrPut(id) { findViewById(id) } as T?
    }
}
