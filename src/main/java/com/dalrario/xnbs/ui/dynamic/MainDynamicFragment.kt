/*
 * Shows two tabs over a pager. lazyLoad gives the tiDynamicIndicator strip the two titles, binds
 * it to dynamics_vp, and fills the pager with a DynamicFragment and a MessageFragment through
 * CommonFragmentPagerAdapter. The tab that opens first depends on the signed-in user.
 */
package com.dalrario.xnbs.ui.dynamic

import android.view.View
import androidx.fragment.app.Fragment
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CommonFragmentPagerAdapter
import com.dalrario.xnbs.base.CustomBaseEasyFragment
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.dynamic.course.DynamicFragment
import com.dalrario.xnbs.ui.dynamic.message.MessageFragment
import kotlinx.android.synthetic.main.fragment_root_dynamic_message.*

class MainDynamicFragment : CustomBaseEasyFragment() {

    // 动态、消息
    private val tabTitles = arrayListOf("动态", "消息")
    private val fragments = arrayListOf<Fragment>()
    override fun getLayoutId() = R.layout.fragment_root_dynamic_message
    override fun getTitleBar(): View = tiDynamicIndicator

    override fun lazyLoad() {
        tiDynamicIndicator.setAdjustMode(true)
        tiDynamicIndicator.setData(tabTitles)
        tiDynamicIndicator.setViewPager(dynamics_vp)
        tiDynamicIndicator.bindNavigator()

        // Keep this order the same as tabTitles, so the title at each index sits over the page at
        // the same index.
        fragments.add(DynamicFragment())
        fragments.add(MessageFragment())

        dynamics_vp.adapter = CommonFragmentPagerAdapter(childFragmentManager, fragments)

        // A user whose isMurcielago is 1 opens on the second tab (index 1). Any other value, or no
        // user at all, opens on the first.
        dynamics_vp.currentItem = if (UserSession.user?.isMurcielago == 1) {
            1
        } else {
            0
        }
    }

    // Reports the opposite of whatever the base class reports.
    override fun isImmersionEnabled() = !super.isImmersionEnabled()
}
