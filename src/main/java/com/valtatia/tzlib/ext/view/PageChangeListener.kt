/*
 * Adapts ViewPager page-change callbacks to three function properties and passes each callback's
 * arguments unchanged to its matching lambda.
 */
package com.valtatia.tzlib.ext.view

import androidx.viewpager.widget.ViewPager

class PageChangeListener : ViewPager.OnPageChangeListener {

    /**
     * All three must be assigned before the pager fires any callback, or reading the lateinit
     * property throws UninitializedPropertyAccessException.
     */
    internal
    lateinit var stateListener: PageScrollStateAction
    internal
    lateinit var selectListener: PageSelectAction
    internal
    lateinit var scrollListener: PageScrollAction

    override fun onPageScrollStateChanged(state: Int) {
        stateListener(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        scrollListener(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        selectListener(position)
    }
}
