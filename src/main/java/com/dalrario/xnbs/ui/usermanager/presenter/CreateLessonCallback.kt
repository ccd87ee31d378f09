/*
 * Handles course creation. On success it dismisses progress, shows a toast, posts a "创建课程成功" event
 * on RxBus and closes the activity.
 */
package com.dalrario.xnbs.ui.usermanager.presenter

import com.valtatia.tzlib.ui.showToast
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.util.RxBus

class CreateLessonCallback(private val presenter: CreateLessonPresenter) : ResponseCallback {

    override fun onLoading(message: String?) {
        presenter.activity?.showProgressDialog()
    }

    /**
     * dismissProgressDialog runs on both success and error, after the dialog shown in onStart.
     */
    override fun onSuccess(response: String) {
        presenter.activity?.dismissProgressDialog()
        presenter.activity?.showToast("创建成功")
        // The event is posted before finish, so subscribers hear of the new course while this
        // screen closes.
        RxBus.post("创建课程成功", "")
        presenter.activity?.finish()
    }

    /**
     * Only the dialog is dismissed, so the activity stays open with its input.
     */
    override fun onError(msg: String) {
        presenter.activity?.dismissProgressDialog()
    }

    override fun onComplete() {}
}
