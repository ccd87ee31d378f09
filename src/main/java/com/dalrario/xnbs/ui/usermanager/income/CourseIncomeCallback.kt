/*
 * Handles the course income response. The data field is parsed into CourseIncomeBean, the header
 * TextViews in the activity's headView receive the summary values after fixed labels, and the
 * page's orders go into the shared list. A refresh replaces the list and a load-more appends to
 * it. Loading and error do nothing, and the refresh or load-more indicator is stopped in
 * onComplete.
 */
package com.dalrario.xnbs.ui.usermanager.income

import android.annotation.SuppressLint
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.CourseIncomeBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.JsonUtils
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.valtatia.tzlib.request.callback.ResponseCallback
import kotlinx.android.synthetic.main.activity_course_income.*

class CourseIncomeCallback(val activity: CourseIncomeActivity) : ResponseCallback {
    @SuppressLint("SetTextI18n")
    override fun onSuccess(response: String) {
        // A parse failure is printed and yields null, so the header and the list stay as they
        // were.
        val bean = try {
            GsonHolder.gson.fromJson(JsonUtils.getStringOrEmpty(response, "data"), CourseIncomeBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (bean != null) {
            val coursename = activity.headView.findViewById<TextView>(R.id.coursename)
            val student = activity.headView.findViewById<TextView>(R.id.student)
            val fwTime = activity.headView.findViewById<TextView>(R.id.fwTime)
            val fwTimebuy = activity.headView.findViewById<TextView>(R.id.fwTimebuy)
            val fwTimeIncome = activity.headView.findViewById<TextView>(R.id.fwTimeIncome)
            val courseOver = activity.headView.findViewById<TextView>(R.id.courseOver)
            val courseOverIncome = activity.headView.findViewById<TextView>(R.id.courseOverIncome)
            val total = activity.headView.findViewById<TextView>(R.id.tvTitle)
            coursename.text = "课程状态：" + bean.getStatue()
            student.text = "学员：" + bean.getNum()
            fwTime.text = "服务时间：" + bean.getTime()
            fwTimebuy.text = "服务时间内购买：" + bean.noOverNum
            fwTimeIncome.text = "收入：" + bean.noOverMoney + "元"
            courseOver.text = "课程结束后购买：" + bean.overNum
            courseOverIncome.text = "收入：" + bean.overMoney + "元"
            total.text = bean.total
            // Clearing only while refreshing makes pull-to-refresh replace the list with page 1
            // instead of stacking it onto older pages.
            if (isRefreshing(activity.smartlayout)) {
                activity.orders.clear()
            }
            // pageNo advances only when finishIfEmpty returns false. After a refresh sets it to 1
            // and that page is accepted, it becomes 2, so the next load-more requests page 2.
            if (!finishIfEmpty(activity.smartlayout, bean.orderList)) {
                activity.pageNo++
            }
            activity.orders.addAll(bean.orderList)
            activity.adapter.notifyDataSetChanged()
        }
    }

    // Loading and error leave the screen and pageNo as they are.
    override fun onLoading(message: String?) {

    }

    override fun onError(msg: String) {

    }

    override fun onComplete() {
        stopRefreshAndLoad(activity.smartlayout)
    }

}
