/*
 * Callback for the course-image file upload. onLoading shows a progress dialog. Success reads
 * filePath from the response and passes it to EditCourseActivity.onAvatarPicked, and an error
 * toasts the message and closes the dialog.
 */
package com.dalrario.xnbs.ui.detail.more

import com.dalrario.xnbs.common.JsonUtils
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.request.callback.ResponseCallback

class CourseImageUploadCallback(private val activity: EditCourseActivity) :ResponseCallback{
    override fun onLoading(progress: String?) {
        activity.showProgressDialogMessage("正在上传,请稍后~")
    }

    override fun onSuccess(response: String) {
        // The dialog is left open here; CourseUpdateCallback.onComplete closes it after the
        // follow-up update request.
        val avatar = JsonUtils.getString(response, "filePath")
        activity.onAvatarPicked(avatar)

    }

    override fun onError(errorDesc: String) {
        AndroidUtils.showToast(activity, errorDesc)
        activity.dismissProgressDialog()
    }

    override fun onComplete() {
    }
}
