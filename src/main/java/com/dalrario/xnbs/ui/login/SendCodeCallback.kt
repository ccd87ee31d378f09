package com.dalrario.xnbs.ui.login

import android.view.View
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.SendCodeBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.util.CountDownManager
import com.valtatia.tzlib.request.callback.ResponseCallback

/**
 * ForgetPasswordActivity's SMS code callback. Any response that parses to a non-null SendCodeBean
 * starts a 60-second countdown keyed by the phone; otherwise the send button is enabled again.
 */
class SendCodeCallback internal constructor(
    internal val activity: ForgetPasswordActivity,
    private val phone: String
) : ResponseCallback {
    override fun onLoading(disposable: String) {
    }

    override fun onSuccess(response: String) {
        var result: SendCodeBean? = null
        try {
            result = GsonHolder.getGson().fromJson(response, SendCodeBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (result != null) {
            CountDownManager.getInstance()
                .startCountDown(this.phone, 60, this.activity, CountdownTextListener(this))
        } else {
            this.activity.findViewById<View>(R.id.send_code).isEnabled = true
        }
    }

    override fun onComplete() {
    }

    /**
     * Re-enables the send button that SendCodeClickListener disabled before sending.
     */
    override fun onError(msg: String) {
        this.activity.findViewById<View>(R.id.send_code).isEnabled = true
    }
}
