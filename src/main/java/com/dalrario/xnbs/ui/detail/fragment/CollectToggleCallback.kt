/*
 * Passes a successful request to the classes view's onCollectToggled for the one row the callback
 * was made for, and does nothing else.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.valtatia.tzlib.request.callback.ResponseCallback

/**
 * The row position is fixed at construction. Errors and completion are ignored, and a detached
 * view is skipped.
 */
class CollectToggleCallback(private val presenter: ClassesPresenter, private val position: Int) : ResponseCallback {

    override fun onSuccess(response: String) {
        presenter.view?.onCollectToggled(position)

    }

    override fun onLoading(data: String?) {
    }

    override fun onError(msg: String) {
    }

    override fun onComplete() {
    }

}
