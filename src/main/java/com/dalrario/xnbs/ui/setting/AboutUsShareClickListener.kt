/*
 * Opens a share sheet with WeChat, WeChat moments and copy-link actions. Title, introduction and
 * link are read from SpHelper each time an action runs, so later changes to the stored values take
 * effect without a new listener.
 */
package com.dalrario.xnbs.ui.setting

import android.view.View
import com.dalrario.xnbs.R
import com.dalrario.xnbs.util.DialogHelper
import com.valtatia.tzlib.share.SHARE_MEDIA
import com.valtatia.tzlib.share.ShareHelper
import com.valtatia.tzlib.util.SpHelper

internal class AboutUsShareClickListener(private val activity: AboutUsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        DialogHelper.showShareSheet(activity, shareWeChat@{
            ShareHelper.shareResourceImage(
                activity, SpHelper.instance.getString("appTitle", ""),
                SpHelper.instance.getString("appIntroduce", ""),
                SpHelper.instance.getString("appShare", ""), R.drawable.app_share_logo, SHARE_MEDIA.WEIXIN)
        }, shareWecircle@{
            ShareHelper.shareResourceImage(
                activity, SpHelper.instance.getString("appTitle", ""),
                SpHelper.instance.getString("appIntroduce", ""),
                SpHelper.instance.getString("appShare", ""), R.drawable.app_share_logo,SHARE_MEDIA.WEIXIN_CIRCLE)
        }, shareOther@{
            // Only the stored appShare value is copied; title and introduction are left out.
            ShareHelper.copyToClipboard(activity,SpHelper.instance.getString("appShare", ""))
        })
    }
}
