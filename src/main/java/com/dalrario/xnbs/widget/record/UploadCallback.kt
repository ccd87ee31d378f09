/*
 * Passes the server reply of a FileUploadTask to its uploader's listener, taking filePath out of
 * the JSON on success, and closes the task's upload dialog when the request ends.
 */
package com.dalrario.xnbs.widget.record

import android.app.Activity
import android.util.Log
import com.dalrario.xnbs.common.JsonUtils
import com.valtatia.tzlib.request.callback.ResponseCallback

class UploadCallback(private val task: FileUploadTask) : ResponseCallback {

    override fun onLoading(data: String?) {}

    override fun onSuccess(response: String) {
        val path = JsonUtils.getString(response, "filePath")
        // The listener gets the server path first and the local copy second.
        task.uploader.listener?.onSuccess(path, task.filePath)
    }

    override fun onError(msg: String) {
        Log.i("Record", msg)
        task.uploader.listener?.onError(msg)
    }

    override fun onComplete() {
        // task.context has to be an Activity, and the dialog is left alone once that Activity is
        // finishing.
        if (!(task.context as Activity).isFinishing) {
            task.dialog.dismiss()
        }
    }

}
