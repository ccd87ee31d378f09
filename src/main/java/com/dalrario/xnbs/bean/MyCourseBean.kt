/*
 * Carries one course as listed for its owner and turns its fields into a status label and a price
 * total for display.
 */
package com.dalrario.xnbs.bean

data class MyCourseBean(
    var course_id: Int,
    var service_form: String?,
    var service_introduce: String?,
    var course_name: String?,
    var end_time: String?,
    var course_image: String?,
    var course_type_name: String?,
    var start_time: String?,
    var member_num: Int,
    var price: String?,
    var nick_name: String?,
    var total: String?,
    var state: Int,  //课程状态：0：已结束
    var shelf_state: Int, //是否上架：0下 1上
    var course_introduce: String?
) {
    fun getCourseState(): String {
        // The order of the checks matters: state 0 wins whatever shelf_state holds, so state 0
        // with shelf_state 1 gives the ended label.
        return when {
            state == 0 ->
                "已结束"

            shelf_state == 0 ->
                "待上架"

            shelf_state == 1 ->
                "已上架"

            else -> "未知"
        }
    }

    /**
     * A null or empty total gives the zero-amount label.
     */
    fun getCourseTotal() =
        if (total.isNullOrEmpty()) "0元" else total
}
