/*
 * Applies the current user's profile response to the mine screen. It parses a UserResult, stores
 * the user in UserSession, and sets the avatar, name and flag-dependent sections on the fragment's
 * view. It also saves the share URL, title and introduction to SpHelper, or blanks them, and shows
 * or hides the recommend entry to match. A parse failure or a missing user leaves both the screen
 * and the stored values unchanged. Views are looked up through requireView, so the fragment's view
 * must exist when the response arrives.
 */
package com.dalrario.xnbs.ui.mine

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.UserResult
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.session.UserSession
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.text.StringUtils
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.util.SpHelper

class MineInfoCallback (private val fragment: MineFragment) : ResponseCallback {
    override fun onSuccess(response: String) {
        // Stays null if parsing throws, which skips every update below.
        var result: UserResult? = null
        try {
            result = GsonHolder.getGson().fromJson(response, UserResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        result?.let {
            //保存session
            if (it.user != null) {
                UserSession.saveUserInfo(it.user)
                // Inside this block it refers to the user; the share fields further down use the
                // outer result again.
                it.user.let {
                    // An empty image falls back to the bundled default avatar instead of loading
                    // from a URL.
                    if (StringUtils.isEmpty(it.user_image)) {
                        fragment.requireView().findViewById<CustomRoundImagView>(R.id.profile_image)
                            .setImageResource(R.drawable.ic_default_avatar)
                    } else {
                        fragment.requireView().findViewById<CustomRoundImagView>(R.id.profile_image)
                            .loadImage(it.user_image)
                    }
                    // Falls back to the phone number when the nickname is not usable.
                    if (StringUtils.isUsable(it.nick_name)) {
                        fragment.requireView().findViewById<TextView>(R.id.user_name)
                            .text = it.nick_name
                    } else {
                        fragment.requireView().findViewById<TextView>(R.id.user_name)
                            .text = it.phone
                    }
                    // Only the value 1 shows the manager row and hides the purchased section; any
                    // other value does the reverse and also fills the authentication label.
                    if (it.is_murcielago == 1) {
                        fragment.requireView().findViewById<RelativeLayout>(R.id.rlUserManager).show()
                        fragment.requireView().findViewById<LinearLayout>(R.id.llpurchased).setGone()
                    } else {
                        fragment.requireView().findViewById<RelativeLayout>(R.id.rlUserManager).setGone()
                        fragment.requireView().findViewById<LinearLayout>(R.id.llpurchased).show()
                        // The label is a fixed prefix followed directly by whatever getAuthInfo
                        // returns.
                        fragment.requireView().findViewById<TextView>(R.id.tvMineAuth)
                            .text = "大牛认证${it.getAuthInfo()}"
                    }
                }

                // All three share keys are written together; when shareUrl is unusable they are
                // set to empty strings so earlier values do not remain.
                if (StringUtils.isUsable(it.shareUrl)) {
                    fragment.requireView().findViewById<LinearLayout>(R.id.llRecommend).show()
                    SpHelper.putString("appShare", it.shareUrl)
                    SpHelper.putString("appTitle", it.title)
                    SpHelper.putString("appIntroduce", it.introduce)
                } else {
                    SpHelper.putString("appShare", "")
                    SpHelper.putString("appTitle", "")
                    SpHelper.putString("appIntroduce", "")
                    fragment.requireView().findViewById<LinearLayout>(R.id.llRecommend).setGone()
                }
            }
        }
    }

    override fun onLoading(msg: String?) {
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
        // The failure message is shown as a toast and no views change.
        AndroidUtils.toast(fragment, msg)
    }
}
