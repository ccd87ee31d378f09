/*
 * Parses the share-URL response into a ShareBean and passes it to the activity's showShare, with
 * the same progress dialog calls as the detail load.
 */
package com.dalrario.xnbs.ui.classdetail

import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class ShareCallback(val presenter: ClassDetailPresenter) : ResponseCallback {
    override fun onSuccess(result: String) {
        var shareBean: ShareBean? = null
        try {
            shareBean = GsonHolder.gson.fromJson<ShareBean>(result, ShareBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Malformed JSON leaves shareBean null, so nothing is shown and no error reaches the user.
        shareBean?.let {
            presenter.activity?.showShare(it)
        }
    }

    override fun onError(errorMsg: String) {
    }

    override fun onLoading(msg: String?) {
        presenter.activity?.showProgressDialog()
    }

    override fun onComplete() {
        presenter.activity?.dismissProgressDialog()
    }

}
