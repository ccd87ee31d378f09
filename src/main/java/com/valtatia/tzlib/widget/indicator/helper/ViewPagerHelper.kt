/*
 * Connects a ViewPager to a MagicIndicator through a PageChangeListener whose three lambdas pass
 * each callback through unchanged.
 */
package com.valtatia.tzlib.widget.indicator.helper

import androidx.viewpager.widget.ViewPager
import com.valtatia.tzlib.ext.view.PageChangeListener
import com.valtatia.tzlib.widget.indicator.MagicIndicator

object ViewPagerHelper {
    /**
     * ViewPager 的滑动、选中和状态变化都转给 magicIndicator
     */
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager) {
        val listener = PageChangeListener()
        listener.scrollListener = { position, positionOffset, positionOffsetPixels ->
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
        listener.selectListener = { position -> magicIndicator.onPageSelected(position) }
        listener.stateListener = { state -> magicIndicator.onPageScrollStateChanged(state) }
        // The listener is added but not kept, so this binding cannot be removed here, and binding
        // the same pager twice delivers every event twice.
        viewPager.addOnPageChangeListener(listener)
    }
}
