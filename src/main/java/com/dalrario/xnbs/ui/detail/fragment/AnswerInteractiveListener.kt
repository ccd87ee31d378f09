/*
 * Turns share, like and comment taps on an interactive row into calls on the AnswerFragment it
 * holds. The fragment must be attached when a tap arrives, because its context is read with a
 * non-null assertion.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.dalrario.xnbs.ui.view.interactive.InteractiveLayout
import com.dalrario.xnbs.util.DialogHelper
import com.valtatia.tzlib.share.SHARE_MEDIA
import com.valtatia.tzlib.share.ShareHelper

class AnswerInteractiveListener(private val fragment: AnswerFragment) : InteractiveLayout.InteractiveListener {
    override fun onShareClick(position: Int) {
        // Nothing happens when the fragment has no share object or that object has no data.
        val data = fragment.share?.data ?: return
        val context = fragment.context!!
        // The first two lambdas share the same title, description, url and image and differ only
        // in SHARE_MEDIA target; the third copies the url to the clipboard.
        DialogHelper.showShareSheet(context, {
            ShareHelper.shareRemoteImage(fragment.getActivity(), data.title, data.description, data.url, data.img, SHARE_MEDIA.WEIXIN)
        }, {
            ShareHelper.shareRemoteImage(fragment.getActivity(), data.title, data.description, data.url, data.img, SHARE_MEDIA.WEIXIN_CIRCLE)
        }, {
            ShareHelper.copyToClipboard(fragment.context!!, data.url)
        })
    }

    override fun onLikeClick(position: Int) {
        fragment.presenter.requestLike("questionId", fragment.list[position].getId(), position)
    }

    override fun onCommentClick(position: Int) {
        fragment.openDetails(position)
    }
}
