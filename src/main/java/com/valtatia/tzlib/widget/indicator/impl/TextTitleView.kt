/*
 * Centered single-line text title with 10 dp side padding whose color alone marks selection; index
 * and count are ignored.
 */
package com.valtatia.tzlib.widget.indicator.impl

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.valtatia.tzlib.ui.dipToPx
import com.valtatia.tzlib.widget.indicator.base.ITitleView

/**
 * 文字标题, 选中与未选中时文字颜色不同
 */
class TextTitleView(context: Context) : AppCompatTextView(context), ITitleView {
    private var selectedColor = Color.BLACK
    private var normalColor = Color.GRAY

    init {
        gravity = Gravity.CENTER
        val padding = context.dipToPx(10)
        setPadding(padding, 0, padding, 0)
        setSingleLine()
    }

    fun setColor(selectedColor: Int, normalColor: Int) {
        this.selectedColor = selectedColor
        this.normalColor = normalColor
        // Applies the normal color at once, so a title that was selected shows as unselected until
        // onSelected runs again.
        setTextColor(normalColor)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
    }
}
