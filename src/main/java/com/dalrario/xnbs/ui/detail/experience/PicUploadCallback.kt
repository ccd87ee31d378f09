/*
 * Receives the picture collection result for ReleaseTiwenActivity: an error string is toasted,
 * while success stores the combined result in picUrl and then submits the post.
 */
package com.dalrario.xnbs.ui.detail.experience

import com.hj.jwidget.picbucket.PicBucketCallback
import com.valtatia.tzlib.ui.AndroidUtils

class PicUploadCallback(val activity: ReleaseTiwenActivity) : PicBucketCallback.PathSelectListener {
    override fun onPathSelected(error: String) {
        AndroidUtils.showToast(activity, error)
    }

    override fun onPathsSelected(result: String, array: Array<String>) {
        activity.picUrl = result
        activity.submitContent()
    }
}
