/*
 * Builds the title row and the indicator from widget only inside notifyDataSetChanged, so
 * adjustMode, scrollPivotX and widget take effect there. Afterwards, onLayout gives the indicator
 * the titles' rectangles and scrolls to the current title, onPageSelected restyles every title and
 * scrolls, and scroll callbacks go straight to the indicator. currentIndex survives rebuilds.
 */
package com.valtatia.tzlib.widget.indicator.navigator

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.valtatia.tzlib.widget.indicator.base.IIndicator
import com.valtatia.tzlib.widget.indicator.base.ITitleView
import com.valtatia.tzlib.widget.indicator.base.IndicatorAdapter

/**
 * 标题一行排开, 指示器画在标题下方. adjustMode 时标题平分宽度, 否则可横向滚动,
 * 选中的标题滚动到宽度的 scrollPivotX 处
 */
class CommonNavigator(context: Context) : FrameLayout(context) {
    var adjustMode = false
    var scrollPivotX = 0.5f
    var widget: IndicatorAdapter? = null

    private var scrollView: HorizontalScrollView? = null
    /**
     * Reused across rebuilds; its children are the titles in index order, and their rectangles
     * become the indicator's positions.
     */
    private val titleContainer = LinearLayout(context)
    private var indicator: IIndicator? = null
    private val titles = mutableListOf<ITitleView>()
    private var currentIndex = 0

    /**
     * 按 widget 重新生成标题和指示器
     */
    fun notifyDataSetChanged() {
        removeAllViews()
        // The titles' row still sits in the frame of the last call, so it leaves that frame first.
        (titleContainer.parent as? ViewGroup)?.removeView(titleContainer)
        titleContainer.removeAllViews()
        titles.clear()
        // With no adapter the navigator is left empty.
        val adapter = widget ?: return
        val content = FrameLayout(context)
        // In adjustMode the titles share the full width by weight 1, so 4 titles in 400 px get 100
        // px each. Otherwise each title wraps its content inside a scroll view.
        if (adjustMode) {
            scrollView = null
            addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } else {
            val scroll = HorizontalScrollView(context)
            scroll.isHorizontalScrollBarEnabled = false
            scroll.addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
            addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            scrollView = scroll
        }
        content.addView(titleContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val count = adapter.getCount()
        // Keeps the kept selection in range: index 5 with 3 titles becomes 2, and with no titles
        // coerceAtMost gives -1, which is lifted back to 0.
        currentIndex = currentIndex.coerceAtMost(count - 1).coerceAtLeast(0)
        for (i in 0 until count) {
            val title = adapter.getTitleView(context, i)
            val params = if (adjustMode) LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            titleContainer.addView(title as View, params)
            titles.add(title)
            if (i == currentIndex) title.onSelected(i, count) else title.onDeselected(i, count)
        }
        indicator = adapter.getIndicator(context).also {
            it.onPageSelected(currentIndex)
            // Added after the titles into the same frame, the indicator draws on top of them and
            // shares their origin, so the title rectangles need no offset.
            content.addView(it as View, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after every layout pass, so the indicator receives fresh rectangles after a rebuild
        // or a resize.
        val positions = (0 until titleContainer.childCount).map {
            val child = titleContainer.getChildAt(it)
            Rect(child.left, child.top, child.right, child.bottom)
        }
        indicator?.onPositionDataProvide(positions)
        scrollToTitle(currentIndex)
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    fun onPageSelected(position: Int) {
        // An index outside the titles deselects them all, and the scroll is skipped.
        currentIndex = position
        titles.forEachIndexed { i, title ->
            if (i == position) title.onSelected(i, titles.size) else title.onDeselected(i, titles.size)
        }
        indicator?.onPageSelected(position)
        scrollToTitle(position)
    }

    fun onPageScrollStateChanged(state: Int) {
        indicator?.onPageScrollStateChanged(state)
    }

    private fun scrollToTitle(position: Int) {
        val scroll = scrollView ?: return
        val child = titleContainer.getChildAt(position) ?: return
        val center = (child.left + child.right) / 2
        // Puts the title's center at scrollPivotX of the visible width: a center of 700 in a 400
        // px view at pivot 0.5 scrolls to 500. The scroll view clamps targets past either end.
        scroll.smoothScrollTo(center - (scroll.width * scrollPivotX).toInt(), 0)
    }
}
