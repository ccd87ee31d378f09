/*
 * Success parses the response's data object, writes the two flags, then redraws through the
 * activity. This order matters because showUnreadDots reads the flags back from SP.
 */
package com.dalrario.xnbs.ui.main

import com.dalrario.xnbs.common.getJsonObject
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.util.SpHelper

/**
 * Stores the read status (message/queryReadStatus) in the SP flags and redraws the main screen's dots.
 * On an error the dots keep the flags they had.
 */
class ReadStatusCallback(private val activity: MainFragmentActivity) : ResponseCallback {
    override fun onLoading(message: String) {
    }

    override fun onSuccess(response: String) {
        // A response without a data object ends the call with flags and dots unchanged. A key
        // missing inside data is stored as false by optBoolean.
        val data = response.getJsonObject("data") ?: return
        SpHelper.putBoolean("isMessageNotRead", data.optBoolean("isMessageNotRead"))
        SpHelper.putBoolean("isLikeNotRead", data.optBoolean("isLikeNotRead"))
        activity.showUnreadDots()
    }

    override fun onError(msg: String) {
    }

    override fun onComplete() {
    }
}
