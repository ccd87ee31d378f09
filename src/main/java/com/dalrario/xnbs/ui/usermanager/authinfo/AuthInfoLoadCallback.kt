/*
 * Handles the user info response for AuthInfoActivity. The "data" field is parsed into AuthInfo
 * with the shared Gson, and the from value given at construction picks the personal or the company
 * fill method. Loading shows the activity's progress dialog, completion dismisses it, and an error
 * message is shown as a toast.
 */
package com.dalrario.xnbs.ui.usermanager.authinfo

import com.dalrario.xnbs.bean.AuthInfo
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.JsonUtils
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class AuthInfoLoadCallback(private val activity: AuthInfoActivity, private val from: Int) : ResponseCallback {
    override fun onSuccess(response: String) {
        // A parse failure is printed and becomes null, so a malformed response leaves the screen
        // unfilled instead of crashing the activity.
        val info = try {
            val data = JsonUtils.getStringOrEmpty(response, "data")
            GsonHolder.getGson().fromJson(data, AuthInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (info != null) {
            // Must use the same convention as AuthInfoActivity.getContentLayoutId: 0 is personal,
            // anything else is company.
            if (from == 0) {
                activity.fillPersonalInfo(info)
            } else {
                activity.fillCompanyInfo(info)
            }
        }
    }

    override fun onLoading(msg: String?) {
        activity.showProgressDialog()
    }

    override fun onComplete() {
        activity.dismissProgressDialog()
    }

    override fun onError(msg: String) {
        AndroidUtils.showToast(activity, msg)
    }
}
