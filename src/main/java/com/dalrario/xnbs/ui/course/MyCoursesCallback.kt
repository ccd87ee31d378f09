/*
 * Turns the JSON reply of a course-list request into rows of MyJoinOrCreateFragment's courses
 * list, then refreshes the adapter and shows the content state. It shares the fragment's page and
 * courses with MyCoursesRefreshListener: that listener resets page to 1 on refresh, and this
 * callback advances page after each non-empty reply. Errors appear both as a toast and in the
 * status view.
 */
package com.dalrario.xnbs.ui.course

import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.CourseBean
import com.dalrario.xnbs.bean.CreateClassesBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.widget.MultipleStatusView
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class MyCoursesCallback(private val fragment: MyJoinOrCreateFragment) : ResponseCallback {

    override fun onSuccess(response: String) {
        // A body that fails to parse becomes null, so the let block is skipped and the list, page
        // and views stay untouched.
        val baseResult = try {
            GsonHolder.gson.fromJson<CreateClassesBean>(response, CreateClassesBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        baseResult?.let {
            val smartlayout = fragment.requireView().findViewById<RefreshLayout>(R.id.smartlayout)
            // On pull-to-refresh the old rows are dropped so the reply replaces the list; on
            // load-more they are kept and the reply is appended after them.
            if (smartlayout.isRefreshing) fragment.courses.clear()
            // 本页有数据时页码加一
            if (!smartlayout.finishIfEmpty(baseResult.courseDetail)) {
                fragment.page++
            }
            for (item in baseResult.courseDetail) {
                fragment.courses.add(
                    CourseBean(
                        item.course_id.toString(),
                        item.course_name,
                        item.field1,
                        item.field2,
                        item.course_image
                    )
                )
            }
            fragment.adapter.notifyDataSetChanged()
            fragment.requireView().findViewById<MultipleStatusView>(R.id.multipleStatus).showContent()
        }
    }

    override fun onLoading(message: String) {}

    override fun onComplete() {
        fragment.requireView().findViewById<RefreshLayout>(R.id.smartlayout).stopRefreshAndLoad()
    }

    override fun onError(message: String) {
        AndroidUtils.showToast(fragment, message)
        fragment.requireView().findViewById<MultipleStatusView>(R.id.multipleStatus)
            .showErrorMessage(message)
    }

}
