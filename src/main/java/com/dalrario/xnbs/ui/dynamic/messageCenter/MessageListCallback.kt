/*
 * Parses a message-list response into beans and merges them into the activity's shared state. On
 * refresh the old messages are cleared first, the page advances only when finishIfEmpty returns
 * false, and the adapter is then notified. onComplete stops both the refresh and load-more
 * indicators.
 */
package com.dalrario.xnbs.ui.dynamic.messageCenter

import com.dalrario.xnbs.bean.MessageCenterBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils
import kotlinx.android.synthetic.main.activity_message_center.*
import org.json.JSONObject

class MessageListCallback(private val activity: MessageCenterActivity) : ResponseCallback {

    override fun onSuccess(response: String) {
        val list = mutableListOf<MessageCenterBean>()

        val jo = JSONObject(response)
        // A failure partway through keeps the beans already collected, and a missing data array
        // yields an empty list.
        try {
            val arr = jo.optJSONArray("data")
            if (arr != null) {
                val len = arr.length()
                for (i in 0 until len) {
                    val item = arr.getJSONObject(i)
                    val bean = GsonHolder.getGson().fromJson(item.toString(), MessageCenterBean::class.java)
                    list.add(bean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Clearing only while refreshing lets load-more append below the existing rows.
        if (activity.smartlayout.isRefreshing()) {
            activity.messages.clear()
        }
        if (!activity.smartlayout.finishIfEmpty(list)) {
            activity.page = activity.page + 1
        }
        activity.messages.addAll(list)
        activity.adapter.notifyDataSetChanged()
    }

    override fun onLoading(message: String) {
    }

    override fun onComplete() {
        activity.smartlayout.stopRefreshAndLoad()
    }

    override fun onError(msg: String) {
        AndroidUtils.showToast(activity, msg)
    }
}
