/*
 * When a request succeeds, toggles the collection state of the given interactive layout; the
 * response body, loading, completion and errors are ignored.
 */
package com.dalrario.xnbs.ui.common

import com.dalrario.xnbs.ui.view.interactive.InteractiveLayout
import com.valtatia.tzlib.request.callback.ResponseCallback

class InteractiveResponseCallback(private val layout: InteractiveLayout) : ResponseCallback {

    override fun onSuccess(response: String) {
        layout.toggleCollection()
    }

    override fun onLoading(code: String?) {
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
    }
}
