/*
 * Presenter for AllDakaActivity that sends the course-type request and the paged course-list
 * request, then hands the parsed lists back to the activity. Type results go to showCourseTypes
 * and course pages go to appendCourses. page is read on each course request but is changed by the
 * activity and its refresh listener, not here. The loading, completion and error callbacks are
 * left empty.
 */
package com.dalrario.xnbs.ui.main.daniel.daka

import android.content.Intent
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.bean.DakaBean
import com.dalrario.xnbs.bean.DakaTitleBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.request.presenter.ApiPresenter
import org.json.JSONObject

class DakaPresenter : ApiPresenter<AllDakaActivity>() {
    override fun onResult(intent: Intent) {
    }

    /**
     * 获取打卡类型列表
     */
    fun loadCourseTypes() {
        sendRequest(ApiRequests.getCreateCourseTypes(), CourseTypeCallback())
    }

    /**
     * Page number for the next course request; it starts at 1, is reset to 1 on refresh and is
     * advanced by appendCourses.
     */
    var page = 1
    fun loadCourses(categoryId: Int){
        sendRequest(ApiRequests.getCourseList(page,categoryId),CoursePageCallback())
    }

    private inner class CourseTypeCallback : ResponseCallback {
        override fun onLoading(url: String?) {
        }

        override fun onComplete() {
        }

        override fun onSuccess(response: String) {
            val targetList = mutableListOf<DakaTitleBean>()
            val jsonObject = JSONObject(response)
            // Per-item parsing sits inside the try, so a bad entry stops the loop, but the entries
            // read before it are still passed on.
            try {
                val typeArray = jsonObject.optJSONArray("courseType")
                if (typeArray != null) {
                    for (i in 0 until typeArray.length()) {
                        val typeObject = typeArray.getJSONObject(i)
                        val dakaTitleBean = GsonHolder.getGson().fromJson(typeObject.toString(), DakaTitleBean::class.java)
                        targetList.add(dakaTitleBean)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If activity is null, the parsed list is dropped.
            activity?.showCourseTypes(targetList)
        }

        override fun onError(msg: String) {
        }
    }

    private inner class CoursePageCallback : ResponseCallback {
        override fun onLoading(url: String?) {
        }

        override fun onComplete() {
        }

        override fun onSuccess(response: String) {
            val targetList = mutableListOf<DakaBean.DataBean>()
            val json = JSONObject(response)
            // A missing data array yields an empty list, which still reaches appendCourses and so
            // still ends the refresh or load.
            val courseArray = json.optJSONArray("data")
            try {
                if (courseArray != null) {
                    for (i in 0 until courseArray.length()) {
                        val courseJson = courseArray.getJSONObject(i)
                        targetList.add(GsonHolder.getGson().fromJson(courseJson.toString(), DakaBean.DataBean::class.java))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activity?.appendCourses(targetList)
        }

        override fun onError(msg: String) {
        }
    }

}
