/*
 * Receives upload callbacks for a PicRecyclerView. It shows the view's upload dialog when the
 * upload starts. On success it merges the uploaded results with the view's initial-list paths and
 * passes both the joined string and its split array to the path-select listener. The buffer sits
 * in a shared Ref, so each upload start swaps in a fresh StringBuilder.
 */
package com.hj.jwidget.picbucket.view

import android.util.Log
import com.hj.jwidget.picbucket.PicBucketCallback
import kotlin.jvm.internal.Ref

class AlbumScanHandler(
    private val view: PicRecyclerView,
    private val resultRef: Ref.ObjectRef<StringBuilder>,
    private val listener: PicBucketCallback.PathSelectListener
) : PicBucketCallback.UploadListener {
    override fun onUploadStart(count: Int) {
        resultRef.element = StringBuilder()
        if (!view.activity.isFinishing) {
            view.uploadDialog.show()
        }
    }

    override fun onUploadReport(msg: String) {
        // A per-file report is only logged; the result buffer holds paths alone.
        Log.d("AlbumScanHandler", "单次上传结果回调:$msg")
    }

    override fun onUploadSuccess(results: String, count: Int) {
        // When the activity is finishing, the upload is cancelled through the view and the
        // listener is never called.
        if (view.activity.isFinishing) {
            view.cancelLoading()
            return
        }

        resultRef.element.append(results)
        view.uploadDialog.dismiss()
        val initList = view.albumHelper.initialList
        // For example, results "a,b" with initial paths x and y build "a,b,x,y,", which is trimmed
        // to "a,b,x,y" and split into four paths.
        if (initList.size > 0) {
            resultRef.element.append(view.separator)
            for (af in initList) {
                resultRef.element.append(af.path).append(view.separator)
            }
            var joined = resultRef.element.toString()
            if (joined.endsWith(view.separator)) {
                joined = joined.substring(0, joined.length - 1)
            }
            listener.onPathsSelected(
                joined,
                joined.split(view.separator).toTypedArray()
            )
        } else {
            // With no initial paths, only the uploaded results are reported, joined as received.
            val paths = resultRef.element.toString().split(view.separator).toTypedArray()
            listener.onPathsSelected(resultRef.element.toString(), paths)
        }
    }
}
