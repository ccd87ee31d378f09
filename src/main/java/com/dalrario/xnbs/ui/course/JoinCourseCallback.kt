/*
 * Handles the joined-courses response for a MyJoinOrCreateFragment. It parses the JSON, replaces
 * the list on a refresh or appends to it otherwise, advances the fragment's page unless
 * finishIfEmpty ends loading, then updates the adapter and shows the content. onComplete stops the
 * refresh or load indicators, and onError shows the message as a toast and in the status view.
 */
package com.dalrario.xnbs.ui.course

import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.CourseBean
import com.dalrario.xnbs.bean.JoinCourseBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.widget.MultipleStatusView
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class JoinCourseCallback(private val fragment: MyJoinOrCreateFragment) : ResponseCallback {
    override fun onSuccess(response: String) {
        val bean: JoinCourseBean?
        bean = try {
            GsonHolder.getGson().fromJson(response, JoinCourseBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        if (null != bean) {
            val refreshLayout = fragment.requireView().findViewById<RefreshLayout>(R.id.smartlayout)
            // When a refresh is in progress the old courses are dropped first, so the new batch
            // replaces them; otherwise the batch is appended for load-more.
            if (isRefreshing(refreshLayout)) {
                fragment.courses.clear()
            }
            if (!finishIfEmpty(refreshLayout, bean.courseOrder)) {
                // page advances only for a batch that finishIfEmpty does not treat as the end, so
                // the next loadData asks for the following page.
                fragment.page++
            }
            for (courseOrder in bean.courseOrder) {
                fragment.courses.add(
                    CourseBean(
                        courseOrder.course_id.toString(),
                        courseOrder.course_name,
                        courseOrder.field1,
                        courseOrder.field2,
                        courseOrder.course_image
                    )
                )
            }
            fragment.adapter.notifyDataSetChanged()
            fragment.requireView().findViewById<MultipleStatusView>(R.id.multipleStatus).showContent()
        }
    }

    override fun onLoading(message: String) {}
    override fun onComplete() {
        stopRefreshAndLoad(fragment.requireView().findViewById<RefreshLayout>(R.id.smartlayout))
    }

    override fun onError(msg: String) {
        AndroidUtils.showFragmentToast(fragment, msg)
        fragment.requireView().findViewById<MultipleStatusView>(R.id.multipleStatus).showErrorMessage(msg)
    }
}
