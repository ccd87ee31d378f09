/*
 * Converts dip to pixels with the display density, adding 0.5 so that truncation to Int rounds.
 * The DensityUtils object forwards to the extensions.
 */
package com.valtatia.tzlib.ui

import android.content.Context
import android.view.View

/**
 * Adds 0.5 without truncating, so 10 dip at density 2 gives 20.5.
 */
fun View.dipToPxFloat(dip: Float) = dip * resources.displayMetrics.density + 0.5f

/**
 * For example, 10 dip at density 1.5 gives 15.5, which truncates to 15.
 */
fun Context.dipToPx(dip: Int) = (dip * resources.displayMetrics.density + 0.5f).toInt()
fun View.dipToPx(dip: Int) = (dip * resources.displayMetrics.density + 0.5f).toInt()

/**
 * The functions above in receiver-first form, for callers that name the file.
 */
object DensityUtils {
    fun dipToPx(context: Context, dip: Int): Int = context.dipToPx(dip)

    fun dipToPx(view: View, dip: Int): Int = view.dipToPx(dip)

    fun dipToPxFloat(view: View, dip: Float): Float = view.dipToPxFloat(dip)

    fun dp2px(context: Context, dip: Int): Int = context.dipToPx(dip)
}
