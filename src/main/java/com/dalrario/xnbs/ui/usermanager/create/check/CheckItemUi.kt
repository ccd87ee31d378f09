/*
 * Styles one item of a check list through the TextView tv_check from item_check_ui, painted with
 * white text on the checked drawable when selected and with text_3F6197 on the nochecked drawable
 * otherwise. Both checkUI and noCheckUI first run applyStyle, which sets the height and text size,
 * and only then change colours. Width and height are held in dp and converted to pixels each time
 * they are read, except the MATCH_PARENT and WRAP_CONTENT flags, which pass through unchanged.
 */
package com.dalrario.xnbs.ui.usermanager.create.check

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.valtatia.tzlib.base.TzApplication
import com.valtatia.tzlib.ext.view.setTextColorRes
import com.valtatia.tzlib.ui.dipToPx
import com.valtatia.tzlib.widget.check.view.ICheckUi

class CheckItemUi<T>(private val width: Int, private val height: Int, private val textSize: Float) :
    ICheckUi<T> {

    /**
     * Default width is MATCH_PARENT, and height 27 and text size 15f are taken as dp and sp.
     */
    constructor(height: Int = 27, textSize: Float = 15f) : this(
        ViewGroup.LayoutParams.MATCH_PARENT,
        height,
        textSize
    )

    override fun getCheckWidth(): Int = getWidth()

    private fun applyStyle(helper: BaseViewHolder) {
        val textView = helper.getView<TextView>(R.id.tv_check)
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail this test, so only a converted dp height is
        // applied, and otherwise the layout's own height stays.
        if (getHeight() > 0) {
            textView.height = getHeight()
        }
        // A text size of 0f keeps the size given in the layout.
        if (textSize != 0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
    }

    // MATCH_PARENT and WRAP_CONTENT are passed through, other values are dp
    fun getWidth(): Int {
        return when (width) {
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT -> width
            else -> TzApplication.getContextDelegate().dipToPx(width)
        }
    }

    fun getHeight(): Int {
        return when (height) {
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT -> height
            else -> TzApplication.getContextDelegate().dipToPx(height)
        }
    }

    override fun getLayoutID(): Int = R.layout.item_check_ui

    override fun checkUI(helper: BaseViewHolder, item: T) {
        applyStyle(helper)
        val textView = helper.getView<TextView>(R.id.tv_check)
        textView?.setTextColorRes(R.color.white)
        textView?.setBackgroundResource(R.drawable.checked)
    }

    override fun noCheckUI(helper: BaseViewHolder, item: T) {
        applyStyle(helper)
        val textView = helper.getView<TextView>(R.id.tv_check)
        textView?.setTextColorRes(R.color.text_3F6197)
        textView?.setBackgroundResource(R.drawable.nochecked)
    }
}
