/*
 * After a batch compression, success sends the compressed file paths to PicBucket.uploadPictures
 * with the same upload listener. Failure goes straight to that listener's onUploadReport with the
 * error message.
 */
package com.hj.jwidget.picbucket

import com.hj.jwidget.picbucket.core.PicBucket

internal class CompressCallback(val callback: PicBucketCallback.UploadListener) : com.zxy.tiny.callback.FileBatchCallback {
    override fun callback(isSuccess: Boolean, outFiles: Array<String>?, error: Throwable?) {
        // A null outFiles is passed on as null; a failure without a message sends an empty string.
        if (isSuccess) {
            PicBucket.uploadPictures(outFiles?.asList() as MutableList<String>?, callback)
        } else {
            callback.onUploadReport(error?.message ?: "")
        }
    }
}
