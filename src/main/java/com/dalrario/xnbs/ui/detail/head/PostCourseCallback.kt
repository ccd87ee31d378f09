/*
 * Handles the publish response for PostCourseActivity. On code 200 it deletes the saved draft,
 * posts a refresh event on RxBus under the ClassesFragmentCustom key and closes the screen. Errors
 * are shown as a toast.
 */
package com.dalrario.xnbs.ui.detail.head

import com.dalrario.xnbs.bean.SendCodeBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.util.RxBus

class PostCourseCallback(private val activity: PostCourseActivity): ResponseCallback {
    override fun onSuccess(response: String) {
        val bean = try {
            GsonHolder.gson.fromJson(response, SendCodeBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            // A parse failure leaves onSuccess with no toast and no navigation.
            return
        }
        if (bean != null) {
            if (bean.code == 200) {
                activity.draftRepository.delete(activity.draft)
                RxBus.instance.post("ClassesFragmentCustom", "刷新")
                activity.finish()
            }
            AndroidUtils.showToast(activity, "发布成功")
        }

    }

    override fun onLoading(data: String?) {

    }

    override fun onComplete() {}

    override fun onError(msg: String) {
        AndroidUtils.showToast(activity, msg)
    }

}
