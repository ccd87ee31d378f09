/*
 * Callback for the changeCourseImage request that is sent after an image upload. Success shows a
 * toast, onError does nothing, and onComplete closes the progress dialog opened by
 * CourseImageUploadCallback.onLoading.
 */
package com.dalrario.xnbs.ui.detail.more

import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.request.callback.ResponseCallback

class CourseUpdateCallback(private val activity: EditCourseActivity):ResponseCallback {
    override fun onLoading(progress: String?) {
    }

    override fun onSuccess(response: String) {
        AndroidUtils.showToast(activity, "更新成功")
    }

    override fun onError(errorDesc: String) {
    }

    /**
     * Runs when the request finishes, like the dismissProgressDialog call in
     * CourseImageUploadCallback.onError.
     */
    override fun onComplete() {
        activity.dismissProgressDialog()
    }
}
