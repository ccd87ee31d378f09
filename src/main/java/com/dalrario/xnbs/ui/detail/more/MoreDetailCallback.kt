/*
 * Parses the course-detail response into ClassesDetailsBean and fills MoreActivity's screen with
 * it. A parse failure or request error switches the activity to its error state. Otherwise it
 * shows content, stores the bean and orderId on the activity, and binds the avatar, titles, intros
 * and service period. EditCourseClickListener later reads the stored bean to decide whether
 * editing is allowed.
 */
package com.dalrario.xnbs.ui.detail.more

import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.ClassesDetailsBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.image.loadImage
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.ext.view.setGone

class MoreDetailCallback(private val activity: MoreActivity) : ResponseCallback {
    override fun onLoading(t: String) {
    }

    override fun onComplete() {
    }

    override fun onSuccess(response: String) {
        // Exceptions are logged and mapped to null so they take the same error path as a null
        // result below.
        val classesDetail = try {
            GsonHolder.gson.fromJson(response, ClassesDetailsBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (null == classesDetail) {
            activity.showErrorState()
            return
        }
        activity.showContentState()
        activity.classesDetails = classesDetail
        activity.userId = classesDetail.orderId

        activity.findViewById<CustomRoundImagView>(R.id.ava).loadImage(classesDetail.user.userImage)
        activity.findViewById<TextView>(R.id.tvMoretitle).text = classesDetail.course.courseName
        activity.findViewById<TextView>(R.id.name).text = classesDetail.user.username
        activity.findViewById<TextView>(R.id.about_classes).text = classesDetail.user.introduceMyself
        activity.findViewById<TextView>(R.id.xingshi).text = classesDetail.course.serviceIntroduce
        // Shows the service period as the start time and end time joined by "至".
        activity.findViewById<TextView>(R.id.service_time).text = "${classesDetail.course.startTime}至${classesDetail.course.endTime}"
        val rightShow = activity.titleBar.rightView
        // Only the creator (isCreater == 1) gets the "编辑" right title; everyone else gets empty
        // text and a hidden right view.
        if (classesDetail.course.isCreater == 1) {
            activity.titleBar.tvCommonRightTitle.text = "编辑"
        } else {
            activity.titleBar.tvCommonRightTitle.text = ""
            rightShow.setGone()
        }

    }

    override fun onError(msg: String) {
        AndroidUtils.showToast(activity, msg)
        activity.showErrorState()
    }
}
