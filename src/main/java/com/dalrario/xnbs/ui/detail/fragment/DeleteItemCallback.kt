/*
 * Success is handed to the classes view's onItemDeleted, so the view, not this callback, removes
 * the row. With a null view nothing is removed.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.valtatia.tzlib.request.callback.ResponseCallback

/**
 * The row position is fixed at construction. On error nothing happens, so the row stays in the
 * list.
 */
class DeleteItemCallback(private val presenter: ClassesPresenter, private val position: Int) : ResponseCallback {

    override fun onSuccess(response: String) {
        presenter.view?.onItemDeleted(position)

    }

    override fun onLoading(data: String?) {
    }

    override fun onError(msg: String) {
    }

    override fun onComplete() {
    }

}
