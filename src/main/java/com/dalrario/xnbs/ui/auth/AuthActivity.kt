/*
 * Hosts the certification screen: a ViewPager with two fragment pages, personal and enterprise,
 * and a ValtatiaIndicator bound to the same pager as its tab strip. initViews builds the fragment
 * list in the same order as tabTitles, so index 0 is the personal page and index 1 the enterprise
 * page. Each fragment is created with its own tab title.
 */
package com.dalrario.xnbs.ui.auth

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CommonFragmentPagerAdapter
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.ui.auth.fragment.EnterpriceAuthFragment
import com.dalrario.xnbs.ui.auth.fragment.PersonalAuthFragment
import com.dalrario.xnbs.widget.indicator.ValtatiaIndicator
import com.valtatia.tzlib.base.TitleBar

/**
 * 认证
 */
class AuthActivity : CustomEasyBaseActivity() {
    /**
     * Pages for the pager; position i must line up with tabTitles[i] so that each tab selects its
     * own form.
     */
    private val mFragments = ArrayList<Fragment>()
    private var tabTitles = arrayOf("个人认证", "企业认证")

    override fun getContentLayoutId(): Int {
        return R.layout.activity_auth
    }

    /**
     * Sets the bar title and hands back whatever setTitle returns as the hide decision.
     */
    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle("认证大牛")
    }

    override fun initViews() {
        mFragments.add(PersonalAuthFragment.newInstance(tabTitles[0]))
        mFragments.add(EnterpriceAuthFragment.newInstance(tabTitles[1]))
        findViewById<ViewPager>(R.id.auth_vp).adapter =
                CommonFragmentPagerAdapter(supportFragmentManager, mFragments)
        findViewById<ValtatiaIndicator>(R.id.indicatorRz).setData(tabTitles)
        findViewById<ValtatiaIndicator>(R.id.indicatorRz).setViewPager(findViewById(R.id.auth_vp))
        findViewById<ValtatiaIndicator>(R.id.indicatorRz)
            .mSelectColor = ContextCompat.getColor(this, R.color.color_517DFC)
        findViewById<ValtatiaIndicator>(R.id.indicatorRz)
            .mNormalColor = ContextCompat.getColor(this, R.color.color_B4B4B4)
        findViewById<ValtatiaIndicator>(R.id.indicatorRz).bindNavigator()
    }
}
