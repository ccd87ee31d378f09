/*
 * Parses a share response into a ShareBean and passes it to the presenter's details view, hiding
 * loading when onComplete is called.
 */
package com.dalrario.xnbs.ui.common

import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

/** 分享回调处理 */
class ShareInfoCallback(private val presenter: DetailsPresenter) : ResponseCallback {

    override fun onSuccess(response: String) {
        val shareInfoBean = try {
            GsonHolder.instance.fromJson(response, ShareBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A parse failure or a missing data block shows nothing; loading is still hidden in
        // onComplete.
        if (shareInfoBean != null && shareInfoBean.data != null) {
            presenter.getDetailsView()?.showShare(shareInfoBean)
        }
    }

    override fun onLoading(data: String?) = Unit

    override fun onError(msg: String) = Unit

    override fun onComplete() {
        presenter.getDetailsView()?.hideLoading()
    }
}
