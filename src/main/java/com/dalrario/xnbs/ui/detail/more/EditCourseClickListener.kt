/*
 * Opens EditCourseActivity for MoreActivity's course when clicked.
 */
package com.dalrario.xnbs.ui.detail.more

import android.content.Intent
import android.view.View

class EditCourseClickListener constructor(private val activity: MoreActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        // Ignores clicks until MoreActivity.classesDetails has loaded, then opens the editor only
        // when course.isCreater is 1.
        val classesDetails = activity.classesDetails ?: return
        if (classesDetails.course.isCreater==1) {
            val intent = Intent(activity, EditCourseActivity::class.java)
            intent.putExtra("courseId", activity.courseId)
            activity.startActivity(intent)
        }
    }

}
