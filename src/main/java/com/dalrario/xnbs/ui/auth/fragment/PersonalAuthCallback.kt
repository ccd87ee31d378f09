/*
 * Handles the reply to a personal authentication submit. On success it shows a toast and finishes
 * the fragment's host activity when attached; the other three callbacks do nothing.
 */
package com.dalrario.xnbs.ui.auth.fragment

import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class PersonalAuthCallback(private val fragment: PersonalAuthFragment) : ResponseCallback {
    override fun onSuccess(response: String) {
        AndroidUtils.showToast(fragment, "提交成功")
        fragment.activity?.finish()
    }

    override fun onLoading(message: String?) {
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
    }

}
