/*
 * RxJava consumer that writes each received nickname into UserInfoActivity's info_nick_text view;
 * a null value shows empty text.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import android.widget.TextView
import com.dalrario.xnbs.R
import io.reactivex.functions.Consumer

internal class NickTextConsumer(private val activity: UserInfoActivity) : Consumer<String> {
  override fun accept(nickName: String?) {
    val nickNameText = activity.findViewById<TextView>(R.id.info_nick_text)
    nickNameText.text = nickName
  }
}
