/*
 * Handles the reply to one row's like request by flipping that row's isHasDZ flag and redrawing
 * the list; the other callbacks do nothing.
 */
package com.dalrario.xnbs.ui.detail.head

import com.valtatia.tzlib.request.callback.ResponseCallback

class EssenceLikeCallback(
    private val activity: EssenceActivity, private val position: Int
) : ResponseCallback {
    override fun onSuccess(response: String) {
        activity.list[position].isHasDZ = !activity.list[position].isHasDZ
        activity.adapter.notifyDataSetChanged()
    }

    override fun onLoading(data: String?) {}

    override fun onComplete() {}

    override fun onError(msg: String) {
    }
}
