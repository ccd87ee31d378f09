/*
 * Holds the token and user level in memory for the whole process; @JvmName gives Java the names
 * updateToken and updateUserLevel for these setters.
 */
package com.dalrario.xnbs.config

object AppConfig {


    var token: String? = ""

    var userLevel = "UL"

    val instance: AppConfig
        get() = this

    @JvmName("updateToken")
    fun setToken(token: String?) {
        this.token = token
    }

    @JvmName("updateUserLevel")
    fun setUserLevel(userLevel: String) {
        this.userLevel = userLevel
    }


} // AppConfig 结束
