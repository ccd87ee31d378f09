/*
 * Styles one selectable text item in a check list: checked and unchecked states both apply the
 * size settings and white text to the spectext TextView and differ only in background drawable.
 * Width and height are stored in dp and converted to pixels on each read, except MATCH_PARENT (-1)
 * and WRAP_CONTENT (-2), which pass through unchanged.
 */
package com.dalrario.xnbs.widget.check

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.valtatia.tzlib.base.TzApplication
import com.valtatia.tzlib.ext.view.setTextColorRes
import com.valtatia.tzlib.ui.DensityUtils
import com.valtatia.tzlib.widget.check.view.ICheckUi

// 选中与未选中时切换文本框的背景
class CheckItemUi<T>(private val width: Int, private val height: Int, private val textSize: Float) :
    ICheckUi<T> {


    /**
     * Width is fixed to MATCH_PARENT, so items built this way fill their parent; only height in dp
     * and text size in sp are chosen.
     */
    constructor( height: Int = 27, textSize: Float = 13f):this(ViewGroup.LayoutParams.MATCH_PARENT,height,textSize)


    private fun initDate(helper: BaseViewHolder) {
        val tv = helper.getView<TextView>(R.id.spectext)
        // Only positive pixel heights are applied, so MATCH_PARENT and WRAP_CONTENT leave the
        // layout's own height in place.
        if (getHeight() > 0) {
            tv.height = getHeight()
        }
        // A text size of 0 keeps the size from the layout; any other value is set in sp.
        if (textSize != 0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
    }

    /**
     * Runs initDate on every bind, so reused views get the size settings again before their
     * colours change.
     */
    override fun checkUI(helper: BaseViewHolder, item: T) {
        initDate(helper)
        val view  = helper.getView<TextView>(R.id.spectext)
        view?.setTextColorRes(android.R.color.white)
        view?.setBackgroundResource(R.drawable.it_spec_select_item_shape)
    }

    /**
     * 包含内边距的高度，单位是dp
     */

    fun getHeight():Int{
        if (height == -1||height==-2){
            return height
        }
        return  DensityUtils.dipToPx(TzApplication.getContextDelegate(), height)
    }
    /**
     * 包含内边距的宽度，单位是dp
     */
    fun getWidth():Int{
        if (width == -1||width==-2){
            return width
        }
        return  DensityUtils.dipToPx(TzApplication.getContextDelegate(), width)
    }


    override fun getCheckWidth(): Int {
        return getWidth()
    }

    override fun getLayoutID(): Int {
        return  R.layout.item_spectext

    }

    override fun noCheckUI(helper: BaseViewHolder, item: T) {
        initDate(helper)
        val view  = helper.getView<TextView>(R.id.spectext)
        view?.setTextColorRes(android.R.color.white)
        view?.setBackgroundResource(R.drawable.it_spec_noselect_item_shape)


    }
}
