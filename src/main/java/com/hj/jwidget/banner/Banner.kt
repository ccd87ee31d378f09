/*
 * A ViewPager fills the frame, and a LinearLayout of dot ImageViews sits over its bottom edge.
 * update copies the items, rebuilds the pages and one dot per item, and restarts auto-play. The
 * page count, the dots and the auto-play step all read data, so they stay in step after each
 * update. The holder must be set before update gets any items, as each page is made by it.
 * setIndicatorRes should come first too, since dots only take their images when a page is selected
 * or update runs.
 */
package com.hj.jwidget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hj.jwidget.banner.holder.BannerViewHolder
import com.hj.jwidget.banner.listener.OnBannerClickListener

/**
 * Pages through one view per data item, with a row of indicator dots at the bottom, and turns the
 * page every 3 seconds while auto-play runs (from the end it starts over at the first page).
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val pager = ViewPager(context)
    private val indicator = LinearLayout(context)
    private val handler = WeakHandler()
    /**
     * Cast to take any item, so the items given to update must be of the type the holder was
     * written for.
     */
    private var holder: BannerViewHolder<Any?>? = null
    private var clickListener: OnBannerClickListener? = null
    private var indicatorNormal = 0
    private var indicatorSelected = 0
    private val delay = 3000L

    /** The items last passed to update. */
    var data: List<*> = emptyList<Any>()
        private set

    /**
     * Moves one page on and posts itself again: with 3 items, page 2 goes to (2 + 1) % 3 = 0. With
     * one item or none it returns without posting, so auto-play ends until startAutoPlay or update
     * runs.
     */
    private val turnPage = object : Runnable {
        override fun run() {
            val count = data.size
            if (count > 1) {
                pager.currentItem = (pager.currentItem + 1) % count
                handler.postDelayed(this, delay)
            }
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val dotsParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        dotsParams.bottomMargin = dp(8)
        addView(indicator, dotsParams)
        pager.adapter = BannerAdapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showSelectedDot(position)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun setBannerViewHolder(holder: BannerViewHolder<*>): Banner {
        this.holder = holder as BannerViewHolder<Any?>
        return this
    }

    fun setBannerAnimation(transformer: Transformer): Banner {
        pager.setPageTransformer(true, transformer)
        return this
    }

    /**
     * Style 0 shows no indicator; any other style shows the dots.
     */
    fun setBannerStyle(style: Int): Banner {
        indicator.visibility = if (style == 0) View.GONE else View.VISIBLE
        return this
    }

    fun setIndicatorRes(normal: Int, selected: Int): Banner {
        indicatorNormal = normal
        indicatorSelected = selected
        return this
    }

    fun setOnBannerClickListener(listener: OnBannerClickListener): Banner {
        clickListener = listener
        return this
    }

    /**
     * Shows the given items from the first page on and starts auto-play.
     */
    fun update(list: List<*>) {
        // A copy, so later changes to the caller's list show only after the next update.
        data = ArrayList(list)
        pager.adapter?.notifyDataSetChanged()
        pager.setCurrentItem(0, false)
        indicator.removeAllViews()
        for (i in data.indices) {
            val dot = ImageView(context)
            val params = LinearLayout.LayoutParams(dp(6), dp(6))
            params.setMargins(dp(3), 0, dp(3), 0)
            indicator.addView(dot, params)
        }
        showSelectedDot(0)
        startAutoPlay()
    }

    fun startAutoPlay() {
        // Removing first keeps a single chain of turnPage posts, however often this is called.
        handler.removeCallbacks(turnPage)
        handler.postDelayed(turnPage, delay)
    }

    fun stopAutoPlay() {
        handler.removeCallbacks(turnPage)
    }

    override fun onDetachedFromWindow() {
        // Nothing here restarts auto-play on a later attach; startAutoPlay or update must be
        // called again.
        stopAutoPlay()
        super.onDetachedFromWindow()
    }

    private fun showSelectedDot(position: Int) {
        for (i in 0 until indicator.childCount) {
            (indicator.getChildAt(i) as ImageView).setImageResource(if (i == position) indicatorSelected else indicatorNormal)
        }
    }

    /**
     * Truncates: 6 dp at a density of 2.75 is 16 px, not 16.5.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    private inner class BannerAdapter : PagerAdapter() {
        override fun getCount() = data.size

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val holder = holder!!
            val view = holder.createView(context)
            holder.onBind(context, position, data[position])
            // The page keeps the position it was made for, which indexes data.
            view.setOnClickListener { clickListener?.onBannerClick(position) }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        // Every page is made again after update, so new data replaces the old pages.
        override fun getItemPosition(item: Any) = POSITION_NONE
    }
}
