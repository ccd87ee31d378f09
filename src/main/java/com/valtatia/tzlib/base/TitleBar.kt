/*
 * A custom title bar that inflates a shared title layout into itself and applies the XML
 * attributes it was declared with. During construction it sets the title, left and right texts,
 * their colors, the back and right icons, whether the back area shows, the bottom divider, and an
 * optional top margin for the status bar. The lazy properties expose child views to callers, and
 * setTitle and setTitleAndRightText overwrite the title, right text, colors, back icon and
 * background at runtime.
 */
package com.valtatia.tzlib.base

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtatia.tzlib.R
import com.valtatia.tzlib.ui.AndroidUtils

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each lazy lookup runs on first access and then keeps the found view; it only finds views
     * because init has already inflated the layout.
     */
    val tvCommonRightTitle by lazy { findViewById<TextView>(R.id.tv_common_rightTitle) }
    val rightView by lazy { findViewById<View>(R.id.view_right) }

    val rightImage by lazy { findViewById<ImageView>(R.id.iv_common_right_img) }
    val tvCommonTitle by lazy { findViewById<TextView>(R.id.tv_common_title) }
    val ivBack by lazy { findViewById<ImageView>(R.id.iv_common_back) }

    val leftView by lazy { findViewById<View>(R.id.view_left) }

    /**
     * Fallback color for every text color attribute that the XML leaves unset.
     */
    val defaultColor = Color.parseColor("#333333")

    init {
        // attachToRoot is true, so the inflated layout becomes a child of this view; every
        // findViewById below depends on this running first.
        LayoutInflater.from(context).inflate(R.layout.commom_title, this, true)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        findViewById<TextView>(R.id.tv_common_title).text = ta.getString(R.styleable.TitleBar_title_centerText)
        findViewById<TextView>(R.id.tv_common_title).setTextColor(ta.getColor(R.styleable.TitleBar_title_leftTextColor, defaultColor))


        findViewById<TextView>(R.id.tv_common_leftTxt).text = ta.getString(R.styleable.TitleBar_title_leftText)
        findViewById<TextView>(R.id.tv_common_leftTxt).setTextColor(ta.getColor(R.styleable.TitleBar_title_leftTextColor, defaultColor))

        findViewById<TextView>(R.id.tv_common_rightTitle).text = ta.getString(R.styleable.TitleBar_title_rightText)
        findViewById<TextView>(R.id.tv_common_rightTitle).setTextColor(ta.getColor(R.styleable.TitleBar_title_rightTextColor, defaultColor))
        // With no back attribute the icon falls back to R.drawable.ic_back.
        findViewById<ImageView>(R.id.iv_common_back).setImageResource(ta.getResourceId(R.styleable.TitleBar_title_backResources, R.drawable.ic_back))


        // Hides both the back icon and the left view, not just the icon.
        val noBack = ta.getBoolean(R.styleable.TitleBar_title_no_back, false)
        if (noBack) {
            findViewById<ImageView>(R.id.iv_common_back).visibility = View.GONE
            findViewById<View>(R.id.view_left).visibility = View.GONE
        }
        // A result of 0 means the attribute was absent, and the right image keeps whatever the
        // layout gives it.
        val rightId = ta.getResourceId(R.styleable.TitleBar_title_rightResources, 0)
        if (rightId != 0) {
            findViewById<ImageView>(R.id.iv_common_right_img).setImageResource(rightId)
        }
        // The divider is shown unless the attribute is false, and its color defaults to light gray
        // when unset.
        findViewById<View>(R.id.title_bottom_line).visibility = if (ta.getBoolean(R.styleable.TitleBar_title_bottom_visivible, true)) View.VISIBLE else View.GONE
        findViewById<View>(R.id.title_bottom_line).setBackgroundColor(ta.getColor(R.styleable.TitleBar_title_bottom_color, Color.parseColor("#DDDDDD")))


        val adaptStatusBar = ta.getBoolean(R.styleable.TitleBar_title_statusbaroffset, false)
        if (adaptStatusBar) {
            applyStatusBarOffset()
        }
        // Recycled only after the last attribute read; the TypedArray must not be touched
        // afterwards.
        ta.recycle()
    }

    private fun applyStatusBarOffset() {
        // Pushes the inner layout down by the status bar height via its top margin; the cast
        // assumes that layout sits directly in this FrameLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val params = findViewById<RelativeLayout>(R.id.rlCommomParent).layoutParams as FrameLayout.LayoutParams
            params.topMargin = AndroidUtils.getStatusBarHeight(context)
            findViewById<RelativeLayout>(R.id.rlCommomParent).layoutParams = params
        }
    }

    /**
     * Passes an empty right text, so calling this clears any right title.
     */
    fun setTitle(title: String): Boolean {
        return setTitleAndRightText(title, "")
    }

    /**
     * Resets the back icon, both text colors and the white background, discarding values set from
     * XML; it always returns false.
     */
    fun setTitleAndRightText(title: String, rightTxt: String): Boolean {
        findViewById<ImageView>(R.id.iv_common_back).setImageResource(R.drawable.ic_back)
        findViewById<TextView>(R.id.tv_common_title).text = title
        findViewById<TextView>(R.id.tv_common_title).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.tv_common_rightTitle).text = rightTxt
        findViewById<TextView>(R.id.tv_common_rightTitle).setTextColor(Color.parseColor("#333333"))
        setBackgroundColor(Color.WHITE)
        return false
    }
}
