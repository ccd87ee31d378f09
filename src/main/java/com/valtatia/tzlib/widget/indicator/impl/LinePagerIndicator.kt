/*
 * Draws one rounded bar whose rectangle is recomputed from the stored title rectangles on each
 * scroll callback. onPositionDataProvide stores the rectangles and places the bar under the
 * current page, onPageSelected only records that page, and onDraw paints whatever rectangle was
 * last set.
 */
package com.valtatia.tzlib.widget.indicator.impl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.valtatia.tzlib.widget.indicator.base.IIndicator

/**
 * 标题下方的横线: mode 为 MODE_MATCH_EDGE 时与标题同宽, 其他 mode 为 lineWidth 宽(0 时与标题同宽),
 * 居中于标题下方; 滑动时左端按 startInterpolator、右端按 endInterpolator 移向下一个标题
 */
class LinePagerIndicator(context: Context) : View(context), IIndicator {
    var mode = MODE_MATCH_EDGE
    var lineHeight = 0
    var lineWidth = 0
    var roundRadius = 0
    var startInterpolator: Interpolator = LinearInterpolator()
    var endInterpolator: Interpolator = LinearInterpolator()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineRect = RectF()
    private var positions: List<Rect> = emptyList()
    private var currentPosition = 0

    /**
     * Only the first color is used; an empty call leaves the paint unchanged.
     */
    fun setColors(vararg colors: Int) {
        if (colors.isNotEmpty()) paint.color = colors[0]
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only as tall as the line unless the parent gives an exact height.
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec) else lineHeight
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(lineRect, roundRadius.toFloat(), roundRadius.toFloat(), paint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Until a layout provides positions, scrolling moves nothing.
        if (positions.isEmpty()) return
        // Both indices are clamped, so on the last of 3 titles, position 2 reads positions[2]
        // twice and the bar stays put.
        val current = positions[position.coerceIn(0, positions.size - 1)]
        val next = positions[(position + 1).coerceIn(0, positions.size - 1)]
        // Each end moves on its own curve. For titles at 0..100 and 100..300 in MODE_MATCH_EDGE,
        // at offset 0.5 with linear interpolators, left is 0 + 100 * 0.5 = 50 and right is 100 +
        // 200 * 0.5 = 200.
        val left = lineLeft(current) + (lineLeft(next) - lineLeft(current)) * startInterpolator.getInterpolation(positionOffset)
        val right = lineRight(current) + (lineRight(next) - lineRight(current)) * endInterpolator.getInterpolation(positionOffset)
        // The bar fills the bottom lineHeight pixels of this view.
        lineRect.set(left, (height - lineHeight).toFloat(), right, height.toFloat())
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        currentPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPositionDataProvide(positions: List<Rect>) {
        this.positions = positions
        // Places the bar at once, so it appears without waiting for the pager to scroll.
        onPageScrolled(currentPosition, 0f, 0)
    }

    /**
     * A lineWidth of 0 or less falls back to the title width in any mode. A title at 0..120 with
     * lineWidth 40 gets a bar from 60 - 20 = 40 to 80.
     */
    private fun width(title: Rect): Int = if (mode == MODE_MATCH_EDGE || lineWidth <= 0) title.width() else lineWidth

    private fun lineLeft(title: Rect): Float = title.centerX() - width(title) / 2f

    private fun lineRight(title: Rect): Float = title.centerX() + width(title) / 2f

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
    }
}
