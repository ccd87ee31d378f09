/*
 * Each request method passes one ApiRequests call to sendRequest together with a new callback that
 * holds this presenter. List requests take a page and an id. Row actions take a key, a dynamicId
 * and, except for stick, the row position, which the callback passes back to the view.
 * requestStick needs no position because its RefreshCallback reloads the whole list. attachedView
 * may return null, and the callbacks shown use safe calls on it, so a response that arrives with
 * no view attached is dropped.
 */
package com.dalrario.xnbs.ui.detail.fragment

import android.content.Intent
import com.dalrario.xnbs.api.ApiRequests
import com.valtatia.tzlib.request.presenter.ApiPresenter

class ClassesPresenter : ApiPresenter<DetailFragmentView>() {

    // Lets the response callbacks reach the attached view
    fun attachedView(): DetailFragmentView? = view

    /**
     * Here page goes into the API call itself. AnswerRefreshListener passes its page number in this
     * slot for requestQuestionList.
     */
    fun requestExperienceList(page: Int, id: String?) {
        sendRequest(ApiRequests.getExperienceList(id, page), ExperienceCallback(this))
    }

    fun requestQuestionList(page: Int, id: String?) {
        sendRequest(ApiRequests.getQuestionList(id, page), AnswerCallback(this))
    }

    fun requestCourseDynamics(page: Int, id: String?) {
        sendRequest(ApiRequests.getCourseDynamics(id, page), ClassesCallback(this))
    }

    fun requestStick(key: String, dynamicId: String) {
        sendRequest(ApiRequests.setDynamicStick(key, dynamicId), RefreshCallback(this))
    }

    fun requestCollect(key: String, dynamicId: String, position: Int) {
        sendRequest(ApiRequests.addOrCancelCollect(key, dynamicId), CollectToggleCallback(this, position))
    }

    fun requestDelete(key: String, dynamicId: String, position: Int) {
        sendRequest(ApiRequests.deleteCourse(key, dynamicId), DeleteItemCallback(this, position))
    }

    fun requestEssence(key: String, dynamicId: String, position: Int) {
        sendRequest(ApiRequests.setEssence(key, dynamicId), EssenceToggleCallback(this, position))
    }

    fun requestLike(key: String, dynamicId: String, position: Int) {
        sendRequest(ApiRequests.addOrCancelLike(key, dynamicId), ToggleLikeCallback(this, position))
    }

    /**
     * Intent results are not handled.
     */
    override fun onResult(intent: Intent) { }
}
