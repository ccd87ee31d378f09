/*
 * Holds one course's income figures and its order list, and turns them into display text: a member
 * count with a fallback, a two-way shelf label and a date range.
 */
package com.dalrario.xnbs.bean

import com.valtatia.tzlib.date.DateUtils
import com.valtatia.tzlib.text.StringUtils

data class CourseIncomeBean(
    var overNum: String,
    var courseName: String?,
    var noOverNum: String,
    var overMoney: String?,
    var startTime: String?,
    var endTime: String?,
    var memberNum: String,
    var noOverMoney: String?,
    var total: String?,
    var shelfState: Int,
    var orderList: List<Order>
) {
    fun getNum(): String {
        return if (StringUtils.isUsable(memberNum)) memberNum else "0人"
    }

    fun getStatue(): String {
        // Only 0 gives the first label; every other value, negative ones included, gives the
        // second.
        return if (shelfState == 0) {
            "未上架"
        } else {
            "已上架"
        }
    }

    fun getTime(): String {
        // Each side is reformatted from yyyy-MM-dd; a null side shows as the text null, so start
        // null and end set gives null至 and then the formatted end.
        return "${startTime?.let { DateUtils.formatDate(it, "yyyy-MM-dd" , "yyyy年MM月dd日") }}至${endTime?.let { DateUtils.formatDate(it, "yyyy-MM-dd" , "yyyy年MM月dd日") }}"
    }

    data class Order(
        var saleMoney: String?,
        var createTime: String?,
        var orderStatus: String?
    )
}
