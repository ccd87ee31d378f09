/*
 * Flips the like state on the given InteractiveLayout each time a request succeeds; loading, error
 * and completion events are ignored.
 */
package com.dalrario.xnbs.ui.common

import com.dalrario.xnbs.ui.view.interactive.InteractiveLayout
import com.valtatia.tzlib.request.callback.ResponseCallback

/** 互动数据回调处理 */
class InteractiveRefreshCallback(private val layout: InteractiveLayout) : ResponseCallback {

    override fun onSuccess(response: String) {
        layout.toggleLike()
    }

    override fun onLoading(data: String?) = Unit

    override fun onError(msg: String) = Unit

    override fun onComplete() = Unit
}
