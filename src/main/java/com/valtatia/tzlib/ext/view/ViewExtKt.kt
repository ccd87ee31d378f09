/*
 * Visibility, size and margin setters that change a view's current layout params in place.
 */
package com.valtatia.tzlib.ext.view

import android.view.View
import android.view.ViewGroup

/**-----------------布局操作-----------------*/
fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.setHeight(height: Int) {
    // The view must already have layout params, or the next line throws on null; assigning them
    // back is what makes the view take the change.
    val params = this.layoutParams
    params.height = height
    this.layoutParams = params
}

fun View.setWidth(width: Int) {
    val params = this.layoutParams
    params.width = width
    this.layoutParams = params
}

fun View.setGone(isGone: Boolean = true) {
    // False makes the view INVISIBLE, not VISIBLE, so it keeps its space.
    this.visibility = if (isGone) View.GONE else View.INVISIBLE
}

/**-----------------布局操作-----------------*/

/**-----------------MarginLayoutParams-----------------*/
fun View.setBottomMargin(bottomMargin: Int) {
    // Throws ClassCastException when the params do not carry margins.
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin = bottomMargin
    this.layoutParams = params
}

fun View.setTopMargin(topMargin: Int) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = topMargin
    this.layoutParams = params
}
/**-----------------MarginLayoutParams-----------------*/
