/*
 * Holds one user profile record. The gender code is the only field that cannot be null.
 */
package com.dalrario.xnbs.bean

data class AllDakaBean(
    var gender: Int,
    var user_image: String?,
    var introduce_myself: String?,
    var book: String?,
    var prepare_course: String?,
    var user_id: Int?,
    var phone: String?,
    var nick_name: String?,
    var company_position: String?,
    var email: String?,
    var username: String?,
    var course_introduce: String?,
    var certification_details: String?,
    var create_time: String?
)
