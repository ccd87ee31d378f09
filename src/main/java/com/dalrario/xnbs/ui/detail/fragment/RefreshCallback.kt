package com.dalrario.xnbs.ui.detail.fragment

import com.valtatia.tzlib.request.callback.ResponseCallback

/**
 * On success reloads the whole list through reloadList; errors are ignored.
 */
class RefreshCallback(private val presenter: ClassesPresenter) : ResponseCallback {
    override fun onComplete() {
    }

    override fun onSuccess(response: String) {
        presenter.attachedView()?.reloadList()
    }

    override fun onLoading(progress: String?) { }

    override fun onError(msg: String) { }
}
