/*
 * Grid layout manager whose vertical scrolling can be switched off at runtime.
 */
package com.valtatia.tzlib.widget.check.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class ScrollGridLayoutManager(context : Context , spanCount : Int ) : GridLayoutManager(context , spanCount) {
  private var scrollEnabled = true

  fun setScrollEnabled(flag : Boolean) {
    scrollEnabled = flag
  }

  override fun canScrollVertically(): Boolean {
    // Both the flag and the grid's own answer must be true.
    return scrollEnabled && super.canScrollVertically()
  }
}
