/*
 * Banner calls onBannerClick when a page view is tapped.
 */
package com.hj.jwidget.banner.listener

interface OnBannerClickListener {
    /**
     * position indexes the banner's data.
     */
    fun onBannerClick(position: Int)
}
