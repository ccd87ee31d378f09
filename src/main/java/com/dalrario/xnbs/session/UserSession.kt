/*
 * Keeps the login token and the signed-in user as strings in SpHelper under "token" and "user".
 * Every user getter parses the stored JSON again on each call, so a readable stored user means
 * logged in, and an empty or unreadable value means guest. clearSession blanks both keys and
 * resets two unread flags. saveUserInfo converts a server UserInfo into the stored UserBean.
 */
package com.dalrario.xnbs.session

import android.text.TextUtils
import com.dalrario.xnbs.bean.LoginBean.UserBean
import com.dalrario.xnbs.bean.UserResult.UserInfo
import com.dalrario.xnbs.common.GsonHolder
import com.google.gson.Gson
import com.valtatia.tzlib.util.SpHelper

object UserSession {
    fun saveToken(token: String?) {
        SpHelper.putString("token", token)
    }

    /**
     * Returns an empty string when no token has been saved or after clearSession.
     */
    fun getToken(): String {
        return SpHelper.getString("token", "")
    }

    val token: String
        @JvmName("token") get() = getToken()

    fun saveUser(user: UserBean?) {
        val gson = Gson()
        val json = gson.toJson(user)
        SpHelper.putString("user", json)
    }

    fun getUser(): UserBean? {
        val json = SpHelper.getString("user", "")
        var bean: UserBean? = null
        if (!TextUtils.isEmpty(json)) {
            try {
                // A value that fails to parse is logged and treated as no user, not raised as an
                // error.
                bean = GsonHolder.gson.fromJson(json, UserBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return bean
    }

    val user: UserBean?
        @JvmName("user") get() = getUser()

    val userId: String
        get() {
            val userBean = getUser()
            // Guests get an empty id, which DraftRepository then uses as its filter value.
            return if (userBean != null) userBean.userId else ""
        }

    @JvmName("userIdOf")
    fun getUserId(): String = userId

    fun isLoggedIn(): Boolean {
        return getUser() != null
    }

    fun isLogin(): Boolean = isLoggedIn()

    fun isGuest(): Boolean {
        return getUser() == null
    }

    val isGuest: Boolean
        @JvmName("guest") get() = isGuest()

    fun getPhone(): String {
        val user = getUser()
        return user?.phone ?: ""
    }

    fun clearSession() {
        // Writing empty strings instead of removing keys still makes getUser return null, because
        // it skips empty JSON.
        SpHelper.putString("token", "")
        SpHelper.putString("user", "")
        SpHelper.putBoolean("isMessageNotRead", false)
        SpHelper.putBoolean("isLikeNotRead", false)
    }

    fun saveUserInfo(user: UserInfo) {
        // Copies each snake_case server field to its camelCase bean field before saving.
        val userBean = UserBean().apply {
            isMurcielago = user.is_murcielago
            nickName = user.nick_name
            phone = user.phone
            reviewStatus = user.review_status
            userId = user.user_id
            userImage = user.user_image
            userType = user.user_type
        }

       saveUser(userBean)
    }
}
