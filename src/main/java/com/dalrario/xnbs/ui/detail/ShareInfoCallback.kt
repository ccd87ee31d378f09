/*
 * Stores the parsed share data on the activity, or null if parsing fails, and then loads the
 * header. A failed request still calls loadHeader and leaves share unchanged, so the detail page
 * loads even without share data. While the request runs, the activity shows its loading state.
 */
package com.dalrario.xnbs.ui.detail

import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class ShareInfoCallback(private val activity: DetailsEasyStatueActivity) : ResponseCallback {

    override fun onSuccess(response: String) {
        val share = try {
            GsonHolder.gson.fromJson<ShareBean>(
                response,
                ShareBean::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        activity.share = share
        activity.loadHeader()
    }

    override fun onLoading(response: String) {
        activity.showLoadingState()
    }

    override fun onComplete() {

    }

    override fun onError(message: String) {
        activity.loadHeader()
    }

}
