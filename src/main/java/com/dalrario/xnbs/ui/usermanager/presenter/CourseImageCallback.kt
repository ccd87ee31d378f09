/*
 * Handles the course image upload. It shows progress while loading. On success it stores the
 * response's "filePath" as createParam.courseImage, and it hides progress when complete.
 */
package com.dalrario.xnbs.ui.usermanager.presenter

import com.dalrario.xnbs.common.JsonUtils
import com.valtatia.tzlib.text.isUsable
import com.valtatia.tzlib.request.callback.ResponseCallback

class CourseImageCallback(private val presenter: CreateLessonPresenter) : ResponseCallback {

    override fun onLoading(message: String?) {
        presenter.activity?.showProgressDialog()
    }

    override fun onSuccess(response: String) {
        val filePath = JsonUtils.getString(response, "filePath")
        // If the path is unusable, or the activity or createParam is null, courseImage keeps its
        // earlier value. Errors have the same effect.
        if (filePath.isUsable()) {
            presenter.activity?.createParam?.let {
                it.courseImage = filePath
            }
        }
    }

    override fun onError(msg: String) {}

    override fun onComplete() {
        presenter.activity?.dismissProgressDialog()
    }
}
