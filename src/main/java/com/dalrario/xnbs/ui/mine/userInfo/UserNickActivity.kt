/*
 * Nickname editing screen: the title bar's right view triggers NickSaveClickListener, which reads
 * the field and calls requestNickUpdate to post the change.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.ModifyNickParam
import com.valtatia.tzlib.base.TitleBar

/**
 * 昵称修改界面
 */
class UserNickActivity : CustomEasyBaseActivity() {
  override fun getContentLayoutId(): Int = R.layout.activity_user_nick

  /**
   * Sets up the title bar and attaches the save listener to its right view; returns false.
   */
  override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
    titleBar.run {
      setTitle("")
      tvCommonRightTitle.text = ""
      rightView.setOnClickListener(NickSaveClickListener(this@UserNickActivity))
    }
    return false
  }

  override fun initViews() {

  }

  internal fun requestNickUpdate(nickModify: ModifyNickParam) {
    // Posts the param map to the updateNickName endpoint; the callback keeps the param so it can
    // broadcast the new nickname on success.
    val params = ApiRequests.sendRequest(nickModify.paramMap, "my/myInformation/updateNickName")
    val callback = NickUpdateCallback(this, nickModify)
    sendRequestWithClient(params, callback)
  }
}
