package com.dalrario.xnbs.ui.usermanager.presenter

import android.content.Intent
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.ui.usermanager.create.CreateLessonActivity
import com.valtatia.tzlib.request.presenter.ApiPresenter
import java.io.File

/**
 * Each callback reaches the activity only through the presenter's activity, which can be null
 * once it is detached.
 */
class CreateLessonPresenter : ApiPresenter<CreateLessonActivity>() {

    override fun onResult(intent: Intent) {}

    fun uploadCourseImage(file: File) {
        uploadFile(ApiRequests.uploadAliOss("CI", ""), file, CourseImageCallback(this))
    }

    fun submitLesson() {
        // The create parameters are read when the request is sent. With no activity attached, null
        // is passed.
        sendRequest(ApiRequests.createCourse(getActivity()?.createParam), CreateLessonCallback(this))
    }

    fun loadLessonCategories() {
        sendRequest(ApiRequests.getCreateCourseTypes(), LessonCategoryCallback(this))
    }
}
