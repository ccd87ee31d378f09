/*
 * Routes taps on HisClassesActivity's course rows: tapping the course already being viewed closes
 * this screen, and tapping any other course opens ClassDetailActivity with that course's id.
 */
package com.dalrario.xnbs.ui.detail.more

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalrario.xnbs.ui.classdetail.ClassDetailActivity
import com.valtatia.tzlib.util.RxBus

class CourseItemClickListener(
        private val activity: HisClassesActivity,
        private val currentCourseId: String
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val courseId = activity.courses[position].id
        // position indexes activity.courses directly, so that list must match the adapter's data;
        // for the current course, "close" is also posted under the "MoreActivity" key.
        if (currentCourseId == courseId) {
            activity.finish()
            RxBus.post("MoreActivity", "close")
            return
        }
        val intent = Intent(activity, ClassDetailActivity::class.java)
        intent.putExtra("courseId", courseId)
        activity.startActivity(intent)
    }
}
