/*
 * Parses the course-detail response into a ClassesDetailsBean and passes it to the activity's
 * showDetails, showing a progress dialog while the request loads and dismissing it when it
 * completes.
 */
package com.dalrario.xnbs.ui.classdetail

import com.dalrario.xnbs.bean.ClassesDetailsBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class ClassDetailsCallback(val presenter: ClassDetailPresenter):ResponseCallback {
    override fun onSuccess(result: String) {
        var classDetails:ClassesDetailsBean?=null
        // A parse failure is only logged, so classDetails stays null and showDetails is skipped.
        try {
            classDetails=GsonHolder.gson.fromJson<ClassesDetailsBean>(result,ClassesDetailsBean::class.java)
        }catch (e:Exception){
            e.printStackTrace()
        }
        classDetails?.let {
            presenter.activity?.showDetails(it)
        }
    }

    override fun onError(errorMsg: String) {
    }

    override fun onLoading(msg: String?) {
        presenter.activity?.showProgressDialog()
    }

    override fun onComplete() {
        presenter.activity?.dismissProgressDialog()
    }

}
