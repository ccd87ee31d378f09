package com.dalrario.xnbs.widget.record

import android.app.Activity
import android.util.Log
import com.dalrario.xnbs.common.JsonUtils
import com.valtatia.tzlib.request.callback.ResponseCallback

class UploadCallback(private val owner: FileUploadTask) : ResponseCallback {

    override fun onLoading(data: String?) {}

    override fun onSuccess(response: String) {
        val path = JsonUtils.getString(response, "filePath")
        // owner.owner is the Uploader. The listener gets the server path first and the local copy
        // second.
        owner.owner.listener?.onSuccess(path, owner.filePath)
    }

    override fun onError(msg: String) {
        Log.i("Record", msg)
        owner.owner.listener?.onError(msg)
    }

    override fun onComplete() {
        // Precondition: the context must be an Activity. The dialog is not dismissed once that
        // Activity is finishing.
        if (!(owner.context as Activity).isFinishing) {
            owner.dialog.dismiss()
        }
    }

}
