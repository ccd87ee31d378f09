/*
 * A subclass fills the grid with inflateChildren and reaches the same view in every cell with
 * findAllViewsWithType. onMeasure sizes all children as equal squares from the width it is given,
 * and onLayout places them row by row. Any number of children fits, with more rows as needed.
 */
package com.hj.jwidget.nineImage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children out in a grid of three square cells a row, with a 4 dp gap. T is the data a
 * subclass shows.
 */
abstract class AbstractNineGridLayout<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    private val spacing = (4 * resources.displayMetrics.density).toInt()

    /**
     * Replaces the children with count copies of the given layout.
     */
    protected fun inflateChildren(layoutRes: Int, count: Int) {
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        repeat(count) {
            addView(inflater.inflate(layoutRes, this, false))
        }
    }

    /**
     * The view with the given id in each child, in child order.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <V : View> findAllViewsWithType(id: Int, type: Class<V>): Array<V> {
        val views = java.lang.reflect.Array.newInstance(type, childCount) as Array<V>
        for (i in 0 until childCount) {
            // Each child must hold a view of that id and type, or the cast or the non-null
            // assertion throws.
            views[i] = type.cast(getChildAt(i).findViewById(id))!!
        }
        return views
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Width 330 px with no padding and an 8 px gap (density 2) gives (330 - 16) / 3 = 104 px,
        // with the remainder dropped.
        val cell = (width - paddingLeft - paddingRight - 2 * spacing) / 3
        val cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            getChildAt(i).measure(cellSpec, cellSpec)
        }
        // Rounds up: 4 children make 2 rows, 2 × 104 + 8 = 216 px tall. With no children the
        // height is only the padding.
        val rows = (childCount + 2) / 3
        val height = if (rows == 0) 0 else rows * cell + (rows - 1) * spacing
        setMeasuredDimension(width, height + paddingTop + paddingBottom)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Child 4 sits in column 4 % 3 = 1 and row 4 / 3 = 1.
            val left = paddingLeft + (i % 3) * (child.measuredWidth + spacing)
            val top = paddingTop + (i / 3) * (child.measuredHeight + spacing)
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }
}
