/*
 * Holds nullable profile and contact fields, all strings. As a data class, it compares and copies
 * by value.
 */
package com.dalrario.xnbs.bean

data class AuthInfo (
    var license: String?,
    var address: String?,
    var introduceMyself: String?,
    var companyPosition: String?,
    var phone: String?,
    var book: String?,
    var courseIntroduce: String?,
    var name: String?,
    var prepareCourse: String?,
    var telephone: String?,
    var email: String?,
    var professional: String?
)
