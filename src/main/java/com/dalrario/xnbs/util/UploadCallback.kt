/*
 * Adapts the network ResponseCallback to the picture widget's UploadListener, passing on the file
 * count given at construction.
 */
package com.dalrario.xnbs.util

import com.dalrario.xnbs.common.JsonUtils
import com.hj.jwidget.picbucket.PicBucketCallback
import com.valtatia.tzlib.request.callback.ResponseCallback

class UploadCallback(private val callback: PicBucketCallback.UploadListener, private val fileCount: Int) : ResponseCallback {

    override fun onSuccess(response: String) {
        // Reads the filePath field from the JSON response and reports it together with that count.
        val path = JsonUtils.getString(response, "filePath")
        callback.onUploadSuccess(path, fileCount)
    }

    override fun onLoading(progress: String) {
        callback.onUploadStart(fileCount)
    }

    override fun onComplete() {
    }

    override fun onError(error: String) {
        callback.onUploadReport(error)
    }
}
