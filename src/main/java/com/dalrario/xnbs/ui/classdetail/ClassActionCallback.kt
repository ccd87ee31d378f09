/*
 * Handles the reply to the join request sent by ClassDetailPresenter.joinCourse: on success it
 * calls openDetailsEasyStatue on the activity and ignores the response body.
 */
package com.dalrario.xnbs.ui.classdetail

import com.valtatia.tzlib.request.callback.ResponseCallback

class ClassActionCallback(val presenter: ClassDetailPresenter):ResponseCallback {
    override fun onSuccess(result: String) {
        presenter.activity?.openDetailsEasyStatue()
    }

    override fun onError(errorMsg: String) {

    }

    override fun onLoading(msg: String?) {

    }

    override fun onComplete() {

    }
}
