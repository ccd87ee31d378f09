/*
 * Reloads the profile from the server when the tab becomes visible again or the screen returns,
 * but only after the first lazy load and only for a logged-in user. All eight entries share one
 * click handler. Coupons, feedback, settings and about open directly. The rest go through
 * checkLogin and then openUserEntry, which picks the screen and passes the user's type as the
 * "from" extra.
 */
package com.dalrario.xnbs.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomBaseEasyFragment
import com.dalrario.xnbs.common.checkLogin
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.auth.AuthActivity
import com.dalrario.xnbs.ui.mine.coupon.CouponEasyStatueActivity
import com.dalrario.xnbs.ui.mine.userInfo.UserInfoActivity
import com.dalrario.xnbs.ui.setting.AboutUsActivity
import com.dalrario.xnbs.ui.setting.FeedbackActivity
import com.dalrario.xnbs.ui.setting.SettingActivity
import com.dalrario.xnbs.ui.usermanager.UserManagerActivity
import com.dalrario.xnbs.ui.usermanager.authinfo.AuthInfoActivity

/**
 * The Mine tab: a logged-in user's profile header, filled by MineInfoCallback from my/myInformation,
 * and the entries to the profile, collections, coupons, feedback, settings, the teacher console and
 * the certification. A guest sees the header's defaults; the entries that need a user open the login
 * screen for a guest.
 */
class MineFragment : CustomBaseEasyFragment(), View.OnClickListener {

    override fun getLayoutId() = R.layout.fragment_mine

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is the click listener of every entry, so a new entry needs its id in this
        // array and a branch in onClick.
        for (id in intArrayOf(R.id.user_layout, R.id.rlUserManager, R.id.llpurchased, R.id.llRecommend,
                R.id.llCollection, R.id.llCoupon, R.id.llHelp, R.id.llSetting)) {
            view.findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun lazyLoad() {
        if (UserSession.isLoggedIn()) {
            sendRequestWithPolicy(ApiRequests.getMyInformation(UserSession.userId), MineInfoCallback(this))
        }
    }

    /** Back from another screen: the user may have changed there, so the page loads again. */
    override fun onResume() {
        super.onResume()
        // userVisibleHint keeps a hidden tab from reloading when the activity resumes.
        if (isLoaded() && userVisibleHint) lazyLoad()
    }

    /** Shown again from another tab: loads again as well. */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Computed before super records the new hint. isLoaded() is false until the first load, so
        // the first showing does not reload here.
        val shownAgain = isVisibleToUser && isLoaded()
        super.setUserVisibleHint(isVisibleToUser)
        if (shownAgain) lazyLoad()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.llCoupon -> startActivity(Intent(activity, CouponEasyStatueActivity::class.java))
            R.id.llHelp -> startActivity(Intent(activity, FeedbackActivity::class.java))
            R.id.llSetting -> startActivity(Intent(activity, SettingActivity::class.java))
            R.id.llRecommend -> startActivity(Intent(activity, AboutUsActivity::class.java))
            else -> checkLogin { openUserEntry(view.id) }
        }
    }

    private fun openUserEntry(id: Int) {
        val user = UserSession.getUser()
        // Example: reviewStatus null or 0 opens AuthActivity, and any other value opens
        // AuthInfoActivity.
        val target = when (id) {
            R.id.user_layout -> UserInfoActivity::class.java
            R.id.llCollection -> CollectionActivity::class.java
            R.id.rlUserManager -> UserManagerActivity::class.java
            // Certification: the application form until one is sent, then what was sent.
            else -> if ((user?.reviewStatus ?: 0) == 0) AuthActivity::class.java else AuthInfoActivity::class.java
        }
        // from is 1 for userType 2 and 0 for any other type or when there is no user.
        startActivity(Intent(activity, target).putExtra("from", if (user?.userType == 2) 1 else 0))
    }
}
