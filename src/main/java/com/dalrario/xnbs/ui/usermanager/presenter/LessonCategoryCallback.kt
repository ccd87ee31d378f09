/*
 * Loads lesson categories while a progress dialog shows. On success it parses the response with
 * Gson into a LessonCategoryResult and passes it to the activity's onCategoriesLoaded.
 */
package com.dalrario.xnbs.ui.usermanager.presenter

import com.dalrario.xnbs.bean.LessonCategoryResult
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class LessonCategoryCallback(private val presenter: CreateLessonPresenter) : ResponseCallback {

    override fun onLoading(message: String?) {
        presenter.activity?.showProgressDialog()
    }

    override fun onSuccess(response: String) {
        // The dialog is dismissed before parsing, so a parse failure can't leave it open.
        presenter.activity?.dismissProgressDialog()
        val result = try {
            GsonHolder.getGson().fromJson<LessonCategoryResult>(response, LessonCategoryResult::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        result?.let {
            presenter.activity?.onCategoriesLoaded(it)
        }
    }

    /**
     * On error no categories are delivered; only dismissProgressDialog runs.
     */
    override fun onError(msg: String) {
        presenter.activity?.dismissProgressDialog()
    }

    override fun onComplete() {}
}
