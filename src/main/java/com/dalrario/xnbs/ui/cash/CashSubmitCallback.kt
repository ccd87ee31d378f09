/*
 * On a successful cash submit, this shows a message and finishes the withdrawal activity. Loading,
 * completion and error do nothing.
 */
package com.dalrario.xnbs.ui.cash

import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class CashSubmitCallback(private val activity: AuthFinancialUsersActivity) : ResponseCallback {
    override fun onSuccess(response: String) {
        AndroidUtils.showMessage(activity, "操作成功")
        activity.finish()
    }

    override fun onLoading(message: String?) {
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
    }

}
