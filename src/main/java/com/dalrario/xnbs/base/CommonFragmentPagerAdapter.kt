/*
 * ViewPager adapter over a fixed fragment list. It shows a page's fragment when the page is
 * instantiated and hides it when the page is destroyed, instead of detaching it. Because
 * destroyItem does not call super, fragments stay attached to the manager and keep their views.
 */
package com.dalrario.xnbs.base

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 使用这个类作为ViewPager适配器时, 回收窗口需要调用hide, 需要显示的窗口调用show
*/
class CommonFragmentPagerAdapter(private val fragmentManager: FragmentManager,
                                 private val fragments: List<Fragment>) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentManager.beginTransaction().show(fragment).commit()
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The fragment is looked up by position in the list rather than taken from the passed
        // object, so the list must keep its order while pages exist.
        val fragment = fragments[position]
        fragmentManager.beginTransaction().hide(fragment).commit()
    }
}
