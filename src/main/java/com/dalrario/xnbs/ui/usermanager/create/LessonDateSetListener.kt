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
            val startYear = year //开始时间年份
            val startMonth = month + 1 //开始月份
            val startDay = dayOfMonth
            activity.startYear = startYear
            activity.startMonth = startMonth
            activity.startDay = startDay

            val formatStartTime = DateUtils.formatDate(year, startMonth, dayOfMonth)
            CreateLessonActivity.setStartTime(activity, formatStartTime)
            val startTime = activity.findViewById<TextView>(R.id.create_start_time)
            startTime.setText(CreateLessonActivity.getStartTime(activity))

            //还未选择结束时间
            if (activity.endYear == 0) {
                return
            }
            if (activity.endYear < activity.startYear ||
                if ((activity.endYear - activity.startYear) * 12 + activity.endMonth - activity.startMonth == 1) {
                    activity.endDay < activity.startDay

                } else {
                    (activity.endYear - activity.startYear) * 12 + activity.endMonth <= activity.startMonth
                }
            ) {
                CreateLessonActivity.setEndTime(activity, "")
                val endTime = activity.findViewById<TextView>(R.id.create_end_time)
                endTime.setText("")
                AndroidUtils.showToast(activity, "开始时间不能大于结束时间")
            }
        } else {
            val endYear = year //结束时间年份
            val endMonth = month + 1 //结束月份
            val endDay = dayOfMonth

            activity.endYear = endYear
            activity.endMonth = endMonth
            activity.endDay = endDay
            if (activity.endYear >= activity.startYear &&
                if ((activity.endYear - activity.startYear) * 12 + activity.endMonth - activity.startMonth == 1) {
                    activity.endDay >= activity.startDay

                } else {
                    (activity.endYear - activity.startYear) * 12 + activity.endMonth > activity.startMonth
                }
            ) {
                val formatEndTime = DateUtils.formatDate(year, endMonth, dayOfMonth)
                CreateLessonActivity.setEndTime(activity, formatEndTime)
                val endTime = activity.findViewById<TextView>(R.id.create_end_time)
                endTime.setText(CreateLessonActivity.getEndTime(activity))
            } else {
                AndroidUtils.showToast(activity, "服务时间不可低于一个月")
            }
        }
    }
}
