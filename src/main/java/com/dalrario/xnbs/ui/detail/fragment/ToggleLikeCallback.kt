/*
 * When a like or unlike succeeds, tells the attached view to toggle the row at the position
 * captured at request time; other events are ignored.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.valtatia.tzlib.request.callback.ResponseCallback

class ToggleLikeCallback(private val presenter: ClassesPresenter, private val position: Int) : ResponseCallback {
    override fun onComplete() {
    }

    override fun onSuccess(response: String) {
        presenter.attachedView()?.onLikeToggled(position)
    }

    override fun onLoading(progress: String?) { }

    override fun onError(msg: String) { }
}
