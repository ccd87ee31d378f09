/*
 * Shows the app version and sets up the share button, which works only when a non-empty "appShare"
 * value is stored and the user is not a guest; otherwise the button is hidden. A long press on the
 * channel text goes to AboutUsLongClickListener.
 */
package com.dalrario.xnbs.ui.setting

import android.widget.Button
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.AppInfo
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.session.UserSession
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.util.SpHelper

class AboutUsActivity : CustomEasyBaseActivity() {
    /**
     * getContentLayoutId returns this screen's layout id; shouldHideTitleBar only sets the title.
     */
    override fun getContentLayoutId() = R.layout.activity_about_us

    override fun shouldHideTitleBar(titleBar: TitleBar) = titleBar.setTitle("关于我们")

    override fun initViews() {
        //展示版本号
        val versionNameView = findViewById<TextView>(R.id.version_name)
        // The version is prefixed with V, so versionName 2.1 is shown as "V2.1".
        versionNameView.text = "V${AppInfo.versionName}"
        var share=SpHelper.instance.getString("appShare", "")
        // Both conditions must hold. A guest with a stored share link still gets the hidden
        // button.
        if (share.isNotEmpty() && !UserSession.isGuest){
            //分享
            val shareButton = findViewById<Button>(R.id.about_us_share)
            shareButton.setOnClickListener(AboutUsShareClickListener(this))
        }else{
            val shareButton = findViewById<Button>(R.id.about_us_share)
            shareButton.setGone()
        }
        val tvChannel = findViewById<TextView>(R.id.tvChannel)
        tvChannel.setOnLongClickListener(AboutUsLongClickListener(this))
    }
}
