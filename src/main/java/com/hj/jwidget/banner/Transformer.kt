/*
 * Scales each page by its distance from the centre: at position 0.5 the scale is 1 - 0.15 × 0.5 =
 * 0.925, and from one page away on it stays at 0.85.
 */
package com.hj.jwidget.banner

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Page change animations for the banner.
 */
enum class Transformer : ViewPager.PageTransformer {
    /** The page in the middle is full size; pages shrink to 85% as they move out. */
    Scale {
        override fun transformPage(page: View, position: Float) {
            val scale = 1 - 0.15f * Math.min(1f, Math.abs(position))
            page.scaleX = scale
            page.scaleY = scale
        }
    }
}
