/*
 * Sends the course requests for ClassDetailActivity, and gives each one a callback that holds this
 * presenter so it can reach the view. onResult must store courseId before loadClassDetails or
 * loadShare runs, or those requests go out with a null id.
 */
package com.dalrario.xnbs.ui.classdetail

import android.content.Intent
import com.dalrario.xnbs.api.ApiRequests
import com.valtatia.tzlib.request.presenter.ApiPresenter

class ClassDetailPresenter: ApiPresenter<ClassDetailActivity>() {

    private var courseId:String?=null
    override val activity
        get() = getView()

    override fun onResult(data: Intent) {
        courseId=data.getStringExtra("courseId")
    }

    /**
     * Uses the courseId passed in here rather than the stored one.
     */
    fun joinCourse(courseId: String?,from: String?) {
        sendRequest(ApiRequests.queryOrderPay(courseId, from), ClassActionCallback(this))
    }

    fun loadClassDetails(){
        sendRequest(ApiRequests.getCourseDetails(courseId),ClassDetailsCallback(this))
    }

    fun loadShare(){
        sendRequest(ApiRequests.getShareUrl(courseId),ShareCallback(this))
    }

}
