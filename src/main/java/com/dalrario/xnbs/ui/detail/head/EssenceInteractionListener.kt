/*
 * Connects the interactive row controls of the essence list to EssenceActivity. Share opens a
 * three-option sheet built from the activity's share data. Like sends a request keyed by the row's
 * type. Comment opens that row's detail.
 */
package com.dalrario.xnbs.ui.detail.head

import com.dalrario.xnbs.ui.detail.course.getCourseParamName
import com.dalrario.xnbs.ui.view.interactive.InteractiveLayout
import com.dalrario.xnbs.util.DialogHelper
import com.valtatia.tzlib.share.SHARE_MEDIA
import com.valtatia.tzlib.share.ShareHelper

class EssenceInteractionListener(
    private val activity: EssenceActivity
) : InteractiveLayout.InteractiveListener {

    override fun onShareClick(position: Int) {
        // Nothing happens while share or its data is null, so the sheet appears only once share
        // data exists; position is not used here.
        activity.share?.data?.let { data ->
            DialogHelper.showShareSheet(
                activity,
                {
                    ShareHelper.shareRemoteImage(
                        activity, data.title, data.description,
                        data.url, data.img, SHARE_MEDIA.WEIXIN
                    )
                },
                {
                    ShareHelper.shareRemoteImage(
                        activity, data.title, data.description,
                        data.url, data.img, SHARE_MEDIA.WEIXIN_CIRCLE
                    )
                },
                {
                    ShareHelper.copyToClipboard(activity, data.url)
                }
            )
        }
    }

    override fun onLikeClick(position: Int) {
        val bean = activity.list[position]
        // The row's type is mapped to the request parameter name, and the row id is sent with it.
        val key = getCourseParamName(bean.type)
        // The position is passed along so the like can be tied back to this row.
        activity.requestLike(key, bean.id, position)
    }

    override fun onCommentClick(position: Int) {
        activity.openDetail(position)
    }
}
