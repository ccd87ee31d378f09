/*
 * Replaces the height spec with an AT_MOST spec of huge size, so the list takes the height its
 * rows need instead of scrolling them itself.
 */
package com.hj.jwidget.listView

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A list that is as tall as all its rows, for use inside a scrolling parent.
 */
class MyListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The largest size a spec can carry, so every row is measured and counted.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
