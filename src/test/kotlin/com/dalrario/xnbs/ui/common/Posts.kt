/*
 * Shared helpers for the UI tests. They sign in the teacher through the app's own login request
 * and keep the user and token in UserSession, unwrap list answers into JSON rows, flatten a view
 * tree into its texts, and fill and send the comment dialog. COURSE is the course that
 * PostDetailTest posts to.
 */
package com.dalrario.xnbs.ui.common

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.TestServer.call
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.session.UserSession
import com.valtatia.tzlib.network.factory.ApiRequest
import org.json.JSONArray
import org.json.JSONObject

/** The course teacher's session, requests sent the way the app sends them, and what a screen shows. */
object Posts {
    const val COURSE = "2"

    fun logInTeacher() {
        // call needs a running server, so it is started before the login request.
        TestServer.start()
        val bean = GsonHolder.gson.fromJson(call(ApiRequests.login("13800000001", "123456")), LoginBean::class.java)
        UserSession.saveUser(bean.user)
        UserSession.saveToken(bean.token)
    }

    /** The rows of a list answer ("data", or "data.list" for the course posts). */
    fun rows(request: ApiRequest): List<JSONObject> {
        val data = JSONObject(call(request)).get("data")
        // Any other shape of "data" makes the cast throw.
        val array = if (data is JSONArray) data else (data as JSONObject).getJSONArray("list")
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    /**
     * Walks the tree depth-first in child order; EditText and Button are TextViews, so their texts
     * are included too.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The label just above [view] in its parent. */
    fun labelOf(view: View): String {
        val parent = view.parent as ViewGroup
        // The view must not be the first child, since index -1 yields no child and the cast fails.
        return (parent.getChildAt(parent.indexOfChild(view) - 1) as TextView).text.toString()
    }

    /**
     * The text is set before the tap, so the dialog checks exactly this text.
     */
    fun Dialog.send(text: String) {
        findViewById<EditText>(R.id.comment_text).setText(text)
        findViewById<Button>(R.id.btn_send).performClick()
    }
}
