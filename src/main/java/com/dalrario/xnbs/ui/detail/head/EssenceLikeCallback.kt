package com.dalrario.xnbs.ui.detail.head

import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.valtatia.tzlib.request.callback.ResponseCallback

class EssenceLikeCallback(
    private val activity: EssenceActivity, private val cur: Int
) : ResponseCallback {
    override fun onSuccess(response: String) {
        (activity.list[cur] as DetailsBeanForAdapter).isHasDZ = !(activity.list[cur] as DetailsBeanForAdapter).isHasDZ
        activity.adapter.notifyDataSetChanged()
    }

    override fun onLoading(data: String?) {}

    override fun onComplete() {}

    override fun onError(msg: String) {
    }
}
