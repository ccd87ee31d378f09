/*
 * Handles the send button: empty content shows a toast, otherwise pictures are uploaded and the
 * post is submitted.
 */
package com.dalrario.xnbs.ui.detail.experience

import android.view.View
import com.valtatia.tzlib.ext.view.ifNotEmptyElseToast
import kotlinx.android.synthetic.main.activity_release_tiwen.*

class SendClickListener(private val activity: ReleaseTiwenActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.content.ifNotEmptyElseToast("内容不能为空") { activity.uploadPicsThenSubmit() }
    }

}
