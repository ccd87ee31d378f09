/*
 * Applies the course header reply to DetailsEasyStatueActivity. The content state is shown before
 * parsing; if the body fails to parse it becomes null and nothing else changes. Otherwise
 * createFlag and courseName are stored first, because setupHeader reads courseName and setupTabs
 * reads createFlag; userId, the header images and the tabs follow. onComplete dismisses the
 * progress dialog, and onError shows the message as a toast and as the error state.
 */
package com.dalrario.xnbs.ui.detail

import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.DetailHeaderBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class HeaderInfoCallback(private val activity: DetailsEasyStatueActivity) : ResponseCallback {

    override fun onSuccess(response: String) {
        activity.showContentState()
        val header = try {
            GsonHolder.gson.fromJson<DetailHeaderBean>(
                response,
                DetailHeaderBean::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        header?.let {
            activity.createFlag = header.currCreate
            activity.courseName = header.courseName
            //设置标题默认值
            var title:String?=null
            activity.courseName?.let { name ->
                if (name.length >= 15){
                    title= activity.courseName?.substring(0,15)+".."
                    activity.findViewById<TextView>(R.id.action_title).text = title
                }else{
                    activity.findViewById<TextView>(R.id.action_title).text = activity.courseName
                }
            }
            activity.userId = header.userId
            activity.setupHeader(header.userImage, header.courseImage)
            activity.setupTabs(header.courseImage)
        }
    }

    override fun onLoading(response: String) {

    }

    override fun onComplete() {
        activity.dismissProgressDialog()
    }

    override fun onError(message: String) {
        AndroidUtils.showToast(activity, message)
        activity.showErrorMessage(message)
    }

}
