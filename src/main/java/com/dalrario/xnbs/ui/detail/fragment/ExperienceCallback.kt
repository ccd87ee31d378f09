/*
 * Parses a response body into an ExperienceBean and passes it to the presenter's view through
 * showData. If parsing throws, the stack trace is printed and the view is never called.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.dalrario.xnbs.bean.ExperienceBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

internal class ExperienceCallback(private val presenter: ClassesPresenter) : ResponseCallback {

    override fun onSuccess(response: String) {
        val bean: ExperienceBean
        try {
            bean = GsonHolder.gson.fromJson<ExperienceBean>(response, ExperienceBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // view is nullable, so nothing is shown when no view is attached.
        presenter.view?.showData(bean)
    }

    override fun onLoading(message: String?) {
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
    }

}
