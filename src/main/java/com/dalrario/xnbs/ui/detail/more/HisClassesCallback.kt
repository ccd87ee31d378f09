/*
 * Turns a getCreatedCourses response into screen state for HisClassesActivity. It parses
 * CreateClassesBean with Gson and, on a refresh, first clears courses. It then updates the avatar,
 * nickname and introduction views, appends one CourseBean per courseDetail entry and notifies the
 * adapter. onComplete stops the refresh and load-more indicators.
 */
package com.dalrario.xnbs.ui.detail.more

import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.CourseBean
import com.dalrario.xnbs.bean.CreateClassesBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.request.callback.ResponseCallback

class HisClassesCallback(private val activity: HisClassesActivity) : ResponseCallback {

    override fun onLoading(msg: String?) {

    }

    override fun onSuccess(response: String) {
        var bean: CreateClassesBean? = null
        try {
            // A parse failure is only printed, so bean stays null and the whole update below is
            // skipped, leaving courses and page as they were.
            bean = GsonHolder.gson.fromJson<CreateClassesBean>(response, CreateClassesBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        bean?.let {
            // Clearing only on refresh lets load-more pages append. page rises only when
            // finishIfEmpty returns false, for example from 2 to 3.
            if (isRefreshing(activity.findViewById(R.id.smartlayout))) {
                activity.courses.clear()
            }
            // 刷新判断
            if (!finishIfEmpty(activity.findViewById(R.id.smartlayout), bean.courseDetail)) activity.page++

            /**
             * 头像
             */
            loadImage(activity.findViewById<CustomRoundImagView>(R.id.round), bean.user_image)
            /**
             * 昵称
             */
            activity.findViewById<TextView>(R.id.name).text = bean.nick_name
            /**
             * 个人简介
             */
            activity.findViewById<TextView>(R.id.content).text = bean.introduce_myself

            // 获取在校课程列表bean
            for (course in bean.courseDetail) {
                // course_id is converted with toString, and the other fields are copied in this
                // order into CourseBean.
                activity.courses.add(CourseBean(
                        course.course_id.toString(),
                        course.course_name,
                        course.field1,
                        course.field2,
                        course.course_image
                ))
            }
            // 刷新适配器
            activity.adapter.notifyDataSetChanged()
        }
    }


    override fun onError(errorDesc: String) {
        AndroidUtils.showToast(activity, errorDesc)
    }

    override fun onComplete() {
        // 停止刷新
        stopRefreshAndLoad(activity.findViewById(R.id.smartlayout))
    }
}
