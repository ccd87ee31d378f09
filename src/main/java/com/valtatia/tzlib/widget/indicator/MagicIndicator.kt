/*
 * FrameLayout that holds at most one CommonNavigator, sized to fill it, and passes it the three
 * ViewPager callbacks; the callbacks do nothing while no navigator is set.
 */
package com.valtatia.tzlib.widget.indicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valtatia.tzlib.widget.indicator.navigator.CommonNavigator

/**
 * 装载导航栏的容器, 把 ViewPager 的滑动事件交给导航栏
 */
class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var navigator: CommonNavigator? = null
        set(value) {
            // Setting the same navigator again is ignored. Otherwise every child is removed first,
            // and null just empties the container.
            if (field === value) return
            removeAllViews()
            field = value
            value?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        navigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }

    fun onPageScrollStateChanged(state: Int) {
        navigator?.onPageScrollStateChanged(state)
    }
}
