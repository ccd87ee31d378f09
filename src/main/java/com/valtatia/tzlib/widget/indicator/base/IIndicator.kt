/*
 * Receives pager progress plus the laid-out title rectangles that an indicator needs to place
 * itself.
 */
package com.valtatia.tzlib.widget.indicator.base

import android.graphics.Rect

/**
 * 标题下方的指示器, 随 ViewPager 的滑动移动
 */
interface IIndicator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)

    /**
     * 各标题在导航栏中的位置, 按下标排列
     */
    fun onPositionDataProvide(positions: List<Rect>)
}
