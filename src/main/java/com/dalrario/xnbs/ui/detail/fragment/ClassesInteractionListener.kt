/*
 * Handles share, like and comment taps on ClassesFragment rows. Share ignores the row and uses the
 * fragment's single shareBean payload. Like sends the row's id and position to the presenter, and
 * comment opens that row's detail.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.dalrario.xnbs.ui.view.interactive.InteractiveLayout
import com.dalrario.xnbs.util.DialogHelper
import com.valtatia.tzlib.share.SHARE_MEDIA
import com.valtatia.tzlib.share.ShareHelper

class ClassesInteractionListener(private val fragment: ClassesFragment) : InteractiveLayout.InteractiveListener {

    override fun onShareClick(position: Int) {
        val data = fragment.shareBean?.data
        // Until shareBean has loaded, a share tap does nothing.
        if (data != null) {
            // The three actions are the WEIXIN target, the WEIXIN_CIRCLE target and copying the
            // link; context!! throws if the fragment has no context.
            DialogHelper.showShareSheet(fragment.context!!, {
                ShareHelper.shareRemoteImage(fragment.activity, data.title, data.description, data.url, data.img, SHARE_MEDIA.WEIXIN)
            }, {
                ShareHelper.shareRemoteImage(fragment.activity, data.title, data.description, data.url, data.img, SHARE_MEDIA.WEIXIN_CIRCLE)
            }, {
                ShareHelper.copyToClipboard(fragment.context!!, data.url)
            })
        }
    }

    override fun onLikeClick(position: Int) {
        // The row id comes from items, the list this fragment's listeners index by position.
        fragment.presenter.requestLike(fragment.dynamicIdKey, fragment.items[position].id, position)

    }

    override fun onCommentClick(position: Int) {
        fragment.openDetail(position)
    }
}
