/*
 * Parses an answer response into AnswerBean and hands it to the presenter's view.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.dalrario.xnbs.bean.AnswerBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class AnswerCallback(private val presenter: ClassesPresenter) : ResponseCallback {

    override fun onSuccess(response: String) {
        // A parse failure is logged and becomes null, so malformed JSON ends the call quietly.
        val bean = try { GsonHolder.gson.fromJson(response, AnswerBean::class.java)} catch (e: Exception) { e.printStackTrace();null }
        bean ?: return
        // Nothing is shown if the presenter no longer holds a view.
        val view = presenter.view ?: return
        view.showData(bean)
    }

    override fun onLoading(code: String) {
    }

    override fun onError(msg: String) {

    }

    override fun onComplete() {

    }

}
