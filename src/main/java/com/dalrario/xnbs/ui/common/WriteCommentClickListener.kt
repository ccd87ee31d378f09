/*
 * Delegates entirely to the activity, which owns the dialog; the listener itself keeps no state.
 */
package com.dalrario.xnbs.ui.common

import android.view.View

/**
 * The "写评论..." bar: opens the input dialog for a comment on the post itself.
 */
class WriteCommentClickListener(private val activity: FinalDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showReplyDialog(null, null, false)
    }
}
