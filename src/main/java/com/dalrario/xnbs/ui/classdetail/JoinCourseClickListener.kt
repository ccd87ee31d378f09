/*
 * Decides what the course's join button does, based on login state and the viewer's relation to
 * the course. Without both a user and a token it opens login. Creators and members who have joined
 * go to the course space, and everyone else gets the payment sheet.
 */
package com.dalrario.xnbs.ui.classdetail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.dalrario.xnbs.bean.ClassesDetailsBean
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.detail.DetailsEasyStatueActivity
import com.dalrario.xnbs.ui.login.LoginActivity
import com.dalrario.xnbs.util.DialogHelper
import com.dalrario.xnbs.util.PayHelper

internal class JoinCourseClickListener(
    private val activity: ClassDetailActivity,
    private val bean: ClassesDetailsBean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (UserSession.getUser() == null || TextUtils.isEmpty(UserSession.getToken())) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        } else if (bean.course.isCreater == 1 || bean.course.joinStatus == 1) {
            val intent = Intent(activity, DetailsEasyStatueActivity::class.java)
            intent.putExtra("courseId", bean.course.courseId.toString())
            intent.putExtra("user_id", bean.user.userId.toString())
            // Unlike openDetailsEasyStatue, this path leaves the detail screen open.
            activity.startActivity(intent)
        } else {
            // Anyone else is offered payment. Only the Alipay path passes a callback: it has the
            // server confirm the paid order, which opens the course space and closes this screen.
            DialogHelper.showPaySheet(
                activity,
                aliPayClick = {
                    PayHelper(activity).requestAlipayPay(
                        bean.course.courseId,
                        PayHelper.PayCallback { activity.presenter.joinCourse(it, "alipay") }
                    )
                },
                weChatPayClick = {
                    PayHelper(activity).requestWeChatPay(bean.course.courseId)
                }
            )
        }
    }
}
