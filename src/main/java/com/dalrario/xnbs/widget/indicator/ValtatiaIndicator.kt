/*
 * Wraps a MagicIndicator in a vertical LinearLayout and acts as its IndicatorAdapter, supplying
 * the tab count, the title views and the underline indicator. Callers configure it first (setData,
 * setViewPager, colours, an optional title listener) and then call bindNavigator, which attaches
 * the navigator and binds it to the ViewPager. Default titles are TextTitleViews whose clicks
 * switch the page. textWidth is shared state: bindTitle writes the measured width of each default
 * title, and getIndicator reads it for the underline length.
 */
package com.dalrario.xnbs.widget.indicator

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.dalrario.xnbs.R
import com.valtatia.tzlib.ui.DensityUtils
import com.valtatia.tzlib.widget.indicator.MagicIndicator
import com.valtatia.tzlib.widget.indicator.base.IIndicator
import com.valtatia.tzlib.widget.indicator.base.ITitleView
import com.valtatia.tzlib.widget.indicator.base.IndicatorAdapter
import com.valtatia.tzlib.widget.indicator.helper.ViewPagerHelper
import com.valtatia.tzlib.widget.indicator.impl.LinePagerIndicator
import com.valtatia.tzlib.widget.indicator.impl.TextTitleView
import com.valtatia.tzlib.widget.indicator.navigator.CommonNavigator
import kotlin.math.ceil

class ValtatiaIndicator : LinearLayout, IndicatorAdapter {
    private lateinit var indicator: MagicIndicator
    private lateinit var navigator: CommonNavigator
    private var viewPager: ViewPager? = null
    private var textWidth: Int = 0
    private var titles: List<String>? = null

    private var listener: OnGetIndicatorListener? = null

   private var textWidthEnable = true
    /**
     * Read only when a default title view is created, so changing a colour later affects only
     * views built afterwards.
     */
    var mSelectColor = Color.parseColor("#4965B1")
    var mNormalColor = Color.parseColor("#888888")

    /**
     * Has no initializer, so each constructor path must assign it; the three-argument constructor
     * does, and the others delegate to it.
     */
    private var indicatorColor: Int




    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        indicatorColor = ContextCompat.getColor(context, R.color.white)
        initLayout(context)



    }
    fun setAdjustMode(flag:Boolean) {
        // navigator exists from construction because initLayout runs in the constructor.
        navigator.adjustMode = flag
    }

    fun setTextWidthEnable(enable: Boolean) {
        textWidthEnable = enable
    }


    /**
     * Read in getIndicator, so it takes effect only for indicators created after this call.
     */
    fun setIndicatorColor(color: Int) {
        indicatorColor = color
    }

    fun setOnGetIndicatorListener(l: (context: Context, position: Int) -> ITitleView) {
        this.listener = IndicatorListenerAdapter(l)
    }
    interface OnGetIndicatorListener {
        fun createIndicatorView(context: Context, position: Int): ITitleView
    }
    private fun initLayout(context: Context) {
        orientation = VERTICAL
        indicator = MagicIndicator(context)
        addView(indicator)

        navigator = CommonNavigator(context)
        // Adjust mode is on by default; setAdjustMode can turn it off.
        navigator.adjustMode = true
        navigator.scrollPivotX = 0.65f
    }
    override fun getIndicator(context: Context): IIndicator {
        val indicator = LinePagerIndicator(context)
        //这里是底部小横线的样式
        indicator.mode = 1
        indicator.lineHeight = DensityUtils.dipToPx(this,2)
        indicator.roundRadius = (DensityUtils.dipToPx(this, 2))
        // With textWidthEnable on, the line takes the width of the most recently bound default
        // title; textWidth starts at 0 and only bindTitle changes it.
        indicator.lineWidth = if (textWidthEnable) textWidth else DensityUtils.dipToPx(this, 64)
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(indicatorColor)
        return indicator
    }

    override fun getTitleView(context: Context, position: Int): ITitleView {
        // A listener set through setOnGetIndicatorListener replaces the default title entirely, so
        // bindTitle and its width measurement are skipped.
        listener?.run { return createIndicatorView(context, position) }
                ?: run {
                    val simplePagerTitleView = TextTitleView(context)
                    simplePagerTitleView.setColor(mSelectColor, mNormalColor)
                    bindTitle(simplePagerTitleView, position)
                    return simplePagerTitleView
                }
    }

    fun bindNavigator() {
        // The navigator must point back at this adapter before it is handed to the indicator.
        navigator.widget = this
        indicator.navigator = navigator
        viewPager?.run {
            ViewPagerHelper.bind(indicator, this)
            updateNavigator()
        }?: throw NullPointerException("请设置Viewpager")

    }

    fun updateNavigator() {
       // Makes the navigator query getCount and the title views again; call it after setData once
       // the navigator is bound.
       navigator.notifyDataSetChanged()
    }



    /**
     * 测量字符串宽度
     *
     * @param tp         可传入要显示字符串的TextView的textPaint:TextView.getPaint()
     * @param val        要显示的字符串
     * @return 以像素为单位
     */
    private fun measureTextWidth(tp: TextPaint?, `val`: String?): Int {
        if (tp == null) {
            return DensityUtils.dipToPx(this, 64)
        }

        var realTextWidth = 0
        // A null or empty string measures 0 px. Each character width is rounded up before summing,
        // so widths 7.2 and 7.9 give 8 + 8 = 16 px.
        if (`val` != null && `val`.isNotEmpty()) {
            val length = `val`.length
            val widths = FloatArray(length)
            tp.getTextWidths(`val`, widths)
            for (i in 0 until length) {
                realTextWidth += ceil(widths[i].toDouble()).toInt()
            }
        }

        return realTextWidth
    }
    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
    }

    private fun bindTitle(view: TextView, position: Int) {
        view.text = titles?.let {
            // With null titles the text is null; with an empty list it is an empty string;
            // otherwise position indexes the list directly.
            if (it.isNotEmpty()) it[position] else ""
        }
        textWidth = measureTextWidth(view.paint, view.text.toString())
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               // Reads viewPager at click time, so a pager set after binding is still used.
               viewPager?.setCurrentItem(position)
            }
        })
    }
    fun setData(titleList: List<String>) {
        this.titles = titleList
    }
    fun setData(titleList: Array<String>) {
        // toList copies the array into a new list.
        this.titles = titleList.toList()
    }
    override fun getCount(): Int {
        // Returns 0 until setData is called.
        return titles?.run { size }?:0
    }

    // The Java page listener in this package reads the view pager here.
    companion object {
        /**
         * JvmStatic lets Java call it as a static method; it returns null if no pager was set.
         */
        @JvmStatic fun getViewPager(indicator: ValtatiaIndicator) = indicator.viewPager
    }

}
