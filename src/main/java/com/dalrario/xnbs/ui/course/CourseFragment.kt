/*
 * Hosts two course list pages in a ViewPager under a tab indicator, one MyJoinOrCreateFragment per
 * title, with the title's index passed as its type argument. All set-up happens in lazyLoad, which
 * also wires the search bar, and the first page shown depends on the signed-in user.
 */
package com.dalrario.xnbs.ui.course

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CommonFragmentPagerAdapter
import com.dalrario.xnbs.base.CustomBaseEasyFragment
import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.widget.indicator.ValtatiaIndicator

class CourseFragment : CustomBaseEasyFragment() {
    /**
     * The order here fixes each page's type: index 0 becomes the joined-courses page and index 1
     * the created-courses page.
     */
    private val titles = arrayListOf("加入的课程", "创建的课程")
    private val fragments = ArrayList<Fragment>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_course
    }

    override fun getTitleBar(): View {
        return requireView().findViewById<FrameLayout>(R.id.flTitle)
    }

    override fun lazyLoad() {
        requireView().findViewById<LinearLayout>(R.id.lin_search).setOnClickListener(CourseSearchClickListener(this))
        initPages()
    }

    private fun initPages() {
        for (i in titles.indices) {
            val fragment = MyJoinOrCreateFragment()
            val bundle = Bundle()
            bundle.putInt("type", i)
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        // The pages are nested inside this fragment, so the pager adapter uses
        // childFragmentManager.
        val adapter: CommonFragmentPagerAdapter =
            CommonFragmentPagerAdapter(this.childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.mViewPager).setAdapter(adapter)
        requireView().findViewById<ValtatiaIndicator>(R.id.kechengIndicator).setData(titles)
        requireView().findViewById<ValtatiaIndicator>(R.id.kechengIndicator).setAdjustMode(true)
        requireView().findViewById<ValtatiaIndicator>(R.id.kechengIndicator)
            .setViewPager(requireView().findViewById<ViewPager>(R.id.mViewPager))
        requireView().findViewById<ValtatiaIndicator>(R.id.kechengIndicator).bindNavigator()
        // isMurcielago 为 1 的用户默认显示创建的课程
        val user: LoginBean.UserBean? = UserSession.getUser()
        val defaultIndex: Int = if (user != null && 1 == user.isMurcielago) {
            1
        } else {
            0
        }
        requireView().findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(defaultIndex)
        // An offscreen limit equal to the page count (two here) keeps both course pages retained
        // when switching tabs.
        requireView().findViewById<ViewPager>(R.id.mViewPager).setOffscreenPageLimit(adapter.count)
    }
}
