/*
 * Parses a response string into a ClassesBean and passes it to the presenter's current view. A
 * parse failure or a missing view drops the result, and loading, completion and error events are
 * ignored.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.dalrario.xnbs.bean.ClassesBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class ClassesCallback(private val presenter: ClassesPresenter) : ResponseCallback {
	override fun onSuccess(response: String) {
		var bean: ClassesBean? = null
		try {
			bean = GsonHolder.getGson().fromJson(response, ClassesBean::class.java)
		} catch (e: Exception) {
			e.printStackTrace()
		}

		val detailFragmentView=presenter.view
		if(bean!=null&&detailFragmentView!=null){
			detailFragmentView.showData(bean)
		}
	}

	override fun onLoading(s: String) {

	}

	override fun onComplete() {

	}

	override fun onError(msg: String) {

	}
}
