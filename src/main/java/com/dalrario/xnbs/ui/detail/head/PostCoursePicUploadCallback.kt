/*
 * Receives the picture result for PostCourseActivity. The joined path string is stored in pictures
 * and passed to onSaveResult with the submit flag given at construction, and an error is shown as
 * a toast.
 */
package com.dalrario.xnbs.ui.detail.head

import com.hj.jwidget.picbucket.PathSelectListener
import com.valtatia.tzlib.ui.AndroidUtils

class PostCoursePicUploadCallback(private val activity: PostCourseActivity, private val isSubmit:Boolean) : PathSelectListener {
    override fun onPathsSelected(result: String, array: Array<String>) {
        activity.pictures = result
        activity.onSaveResult(isSubmit, activity.pictures)
    }

    override fun onPathSelected(error: String) {
        AndroidUtils.showToast(activity, error)
    }

}
