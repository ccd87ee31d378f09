/*
 * Edits a course's image. Tapping fixAva calls pickImages, and the chosen image comes back in
 * onActivityResult, where it is previewed in the ava view and uploaded by uploadAvatar through
 * CourseImageUploadCallback. That callback hands the stored filePath to onAvatarPicked, which
 * sends changeCourseImage for courseId with CourseUpdateCallback. The finished button just closes
 * the screen and does not wait for either request.
 */
package com.dalrario.xnbs.ui.detail.more

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.common.pickImages
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.text.StringUtils
import com.valtatia.tzlib.ui.AndroidUtils
import com.yanzhenjie.durban.Durban
import java.io.File

class EditCourseActivity : CustomEasyBaseActivity(), View.OnClickListener {

    /**
     * 课程id
     */
    private var courseId: String? = null

    override fun getContentLayoutId(): Int = R.layout.activity_edit_classes

    /**
     * Whatever setTitle returns is used as the hide flag, so the title bar's visibility follows
     * that call's result.
     */
    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean = titleBar.setTitle("编辑资料")

    internal fun onAvatarPicked(avatar: String) {
        updateCourse(avatar)
    }

    override fun initViews() {
        courseId = intent.getStringExtra("courseId")
        // 修改头像点击事件
        val rlFixAvatar = findViewById<RelativeLayout>(R.id.fixAva)
        // 完成按钮点击事件
        val tvFinished = findViewById<Button>(R.id.finished)
        val onClickViews = arrayOf<View>(rlFixAvatar, tvFinished)
        AndroidUtils.setOnClickListeners(this, *onClickViews)
    }

    /**
     * 修改课程资料
     */
    private fun updateCourse(imageUrl: String) {
        sendRequestWithClient(ApiRequests.changeCourseImage(courseId, imageUrl), CourseUpdateCallback(this))
    }

    /**
     * 上传图片接口
     */
    fun uploadAvatar(avatarPath: String) {
        if (StringUtils.isUsable(avatarPath)) {
            // The path must pass StringUtils.isUsable first, otherwise nothing is uploaded. A null
            // courseId is sent as an empty string.
            uploadFile(ApiRequests.uploadAliOss("CI", courseId
                    ?: ""), File(avatarPath), CourseImageUploadCallback(this))
        }
    }

    /**
     * 选择图片
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 200 and non-null data are handled. Of the parsed list
        // only the first path is used, so picking three images previews and uploads just the
        // first.
        if (requestCode == 200 && data != null) {
            val selectList = Durban.parseResult(data)
            if (selectList.size > 0) {
                val photoPath = selectList[0]
                val imageView = findViewById<CustomRoundImagView>(R.id.ava)
                loadImage(imageView, photoPath)
                uploadAvatar(photoPath)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.fixAva -> {// 点击图片
                pickImages()//选取图片
            }
            R.id.finished -> finish()
            else -> {
            }
        }
    }
}
