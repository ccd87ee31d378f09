/*
 * When the title bar's save view is tapped, builds a ModifyNickParam from the nickEdit text and
 * the session user id and passes it to UserNickActivity.requestNickUpdate.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import android.view.View
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.ModifyNickParam
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.widget.ClearEditText

internal class NickSaveClickListener(private val activity: UserNickActivity) : View.OnClickListener {
  override fun onClick(v: View?) {
    // The text is sent as entered; an empty nickname is not rejected here.
    val nickText = activity.findViewById<ClearEditText>(R.id.nickEdit)!!.text!!.toString()
    val param = ModifyNickParam()
    param.nickName = nickText
    param.userId = UserSession.getUserId()
    activity.requestNickUpdate(param)
  }
}
