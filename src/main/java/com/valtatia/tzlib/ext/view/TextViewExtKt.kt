/*
 * TextView helpers that measure text with the view's paint and set a color from a resource.
 */
package com.valtatia.tzlib.ext.view

import android.graphics.Rect
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 测量文字宽度
 */
fun TextView.measureTextWidth(text: String): Int {
    val bounds = Rect()
    // Gives the width of the tight pixel bounds of the glyphs, measured with the view's current
    // Paint.
    paint.getTextBounds(text, 0, text.length, bounds)
    return bounds.width()
}

/**
 * 设置文字颜色，传入颜色资源
 */
fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    context?.apply {
        setTextColor(ContextCompat.getColor(this, colorRes))
    }
}
