/*
 * Gives every item the same four insets, first and last items included, so two neighbors are
 * separated by the sum of their facing insets: bottom 8 plus top 8 makes 16 px.
 */
package com.valtatia.tzlib.widget.itemDecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 每一项四周的间距, 单位 px
 */
class SpaceItemDecoration(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
