/*
 * On the post details screen, the course id is read from the presenter at click time and passed as
 * the "courseId" extra to the course space screen.
 */
package com.dalrario.xnbs.ui.common

import android.content.Intent
import android.view.View
import com.dalrario.xnbs.ui.detail.DetailsEasyStatueActivity

/**
 * The title bar's "进入课程": opens the course space of the post's course.
 */
class EnterCourseClickListener(private val activity: FinalDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, DetailsEasyStatueActivity::class.java)
        intent.putExtra("courseId", activity.presenter.courseId)
        activity.startActivity(intent)
    }
}
