/*
 * Parses the share response into ShareBean. When its data is present, it is stored on the activity
 * and the share view opens. A parse failure or missing data ends silently apart from the stack
 * trace.
 */
package com.dalrario.xnbs.ui.player

import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

/**
 * The progress dialog opens on start; dismissProgressDialog runs on complete and again on error.
 */
internal class PlayerShareCallback(private val activity: PlayerActivity) : ResponseCallback {
    override fun onLoading(message: String?) {
        activity.showProgressDialog()
    }

    override fun onComplete() {
        activity.dismissProgressDialog()
    }

    override fun onSuccess(response: String) {
        var data: ShareBean? = null
        try {
            // The whole response is parsed here, unlike the play list, which first extracts its
            // "data" field.
            data = GsonHolder.gson.fromJson(response, ShareBean::class.java)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (data?.data != null) {
            activity.shareBean = data.data!!
            activity.showShare(data.data!!)
        }
    }

    override fun onError(errorMsg: String) {
        AndroidUtils.showToast(activity, errorMsg)
        activity.dismissProgressDialog()
    }
}
