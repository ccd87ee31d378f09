/*
 * Receives the date picked in CreateLessonActivity and writes it back into that activity's fields
 * and text views: mode 1 is the start date, and any other mode is the end date. Months arrive
 * 0-based and are stored 1-based. The rule kept is that the end must fall at least one month after
 * the start. The month gap is (endYear - startYear) * 12 + endMonth - startMonth, and a gap of
 * exactly 1 also needs endDay >= startDay. A new start that breaks the rule clears the end, while
 * an end that breaks it is not stored.
 */
package com.dalrario.xnbs.ui.usermanager.create

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.util.DateUtils
import com.valtatia.tzlib.ui.AndroidUtils

class LessonDateSetListener(private val activity: CreateLessonActivity, private val mode: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        if (mode == 1) {
            activity.startYear = year //开始时间年份
            activity.startMonth = month + 1 //开始月份
            activity.startDay = dayOfMonth

            // formatDate gets the 1-based month.
            val formatStartTime = DateUtils.formatDate(year, activity.startMonth, dayOfMonth)
            activity.startTime = formatStartTime
            val startTimeView = activity.findViewById<TextView>(R.id.create_start_time)
            startTimeView.setText(activity.startTime)

            //还未选择结束时间
            if (activity.endYear == 0) {
                return
            }
            // Example in one year: start month 3 day 20 and end month 4 day 10 give a gap of 1 and
            // 10 < 20, so the end is cleared. With end day 20 the end stays.
            if (activity.endYear < activity.startYear ||
                if ((activity.endYear - activity.startYear) * 12 + activity.endMonth - activity.startMonth == 1) {
                    activity.endDay < activity.startDay

                } else {
                    (activity.endYear - activity.startYear) * 12 + activity.endMonth <= activity.startMonth
                }
            ) {
                // Only the shown end is cleared. endYear, endMonth and endDay keep their old
                // values, so the next start pick still checks against them.
                activity.endTime = ""
                val endTimeView = activity.findViewById<TextView>(R.id.create_end_time)
                endTimeView.setText("")
                AndroidUtils.showToast(activity, "开始时间不能大于结束时间")
            }
        } else {
            activity.endYear = year //结束时间年份
            activity.endMonth = month + 1 //结束月份
            activity.endDay = dayOfMonth
            // Crossing a year works through the *12 term. For example, start month 12 and end
            // month 1 of the next year give 12 + 1 - 12 = 1. If no start has been picked,
            // startYear is 0, the gap is large and any end passes.
            if (activity.endYear >= activity.startYear &&
                if ((activity.endYear - activity.startYear) * 12 + activity.endMonth - activity.startMonth == 1) {
                    activity.endDay >= activity.startDay

                } else {
                    (activity.endYear - activity.startYear) * 12 + activity.endMonth > activity.startMonth
                }
            ) {
                val formatEndTime = DateUtils.formatDate(year, activity.endMonth, dayOfMonth)
                activity.endTime = formatEndTime
                val endTimeView = activity.findViewById<TextView>(R.id.create_end_time)
                endTimeView.setText(activity.endTime)
            } else {
                // The end fields still hold the rejected date, while endTime and its view keep the
                // value they had before.
                AndroidUtils.showToast(activity, "服务时间不可低于一个月")
            }
        }
    }
}
