/*
 * Sets up server-side state for the UI tests through the app's own ApiRequests and UserSession. It
 * registers accounts or signs them in, storing the token and user as the app does, then creates
 * courses for the signed-in user and lays out RecyclerViews so their row views exist. newCourse
 * leaves the new teacher signed in, so callers that need another user must call signUp or signIn
 * afterwards.
 */
package com.dalrario.xnbs.ui.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.TestServer.call
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.bean.CreateLessonParam
import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.session.UserSession
import org.json.JSONObject

/** Accounts, courses and posts on the replacement server for the Courses tab and course-space tests. */
object Space {
    val server get() = TestServer.start()

    /** Registers [phone] and makes it the signed-in user. */
    fun signUp(phone: String): LoginBean.UserBean {
        // Cleared first so that, afterwards, the session holds only the new account.
        UserSession.clearSession()
        call(ApiRequests.sendMsgCode(phone))
        // The SMS code is read back from the server for [phone]. Every account gets the same
        // password, which signIn relies on.
        val login = GsonHolder.gson.fromJson(call(ApiRequests.register(phone, "123456", server.lastSmsCode(phone))), LoginBean::class.java)
        UserSession.saveToken(login.token)
        UserSession.saveUser(login.user)
        return login.user
    }

    /** Signs in as an existing account. */
    fun signIn(phone: String) {
        val login = GsonHolder.gson.fromJson(call(ApiRequests.login(phone, "123456")), LoginBean::class.java)
        UserSession.saveToken(login.token)
        UserSession.saveUser(login.user)
    }

    /** A new teacher [phone] (signed in afterwards) with a course named [name]; its id. */
    fun newCourse(phone: String, name: String): String {
        signUp(phone)
        return addCourse(name)
    }

    fun addCourse(name: String): String {
        call(ApiRequests.createCourse(CreateLessonParam().apply {
            courseName = name; courseIntroduce = "简介$name"; serviceIntroduce = "答疑"; price = "9"
            startTime = "2024-03-01"; endTime = "2024-06-30"
        }))
        val created = JSONObject(call(ApiRequests.getCreatedCourses(1, 1)))
        // Takes the first course of a one-item first page of created courses as the new one.
        // get().toString() accepts the id whether the JSON holds it as a number or a string.
        return created.getJSONArray("courseDetail").getJSONObject(0).get("course_id").toString()
    }

    /** Lays [list] out and returns the view of row [position]. */
    fun row(list: RecyclerView, position: Int): View {
        // A width of exactly 1080 and a height of up to 6000 let enough rows be laid out; a row
        // outside that has no holder, and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 6000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
