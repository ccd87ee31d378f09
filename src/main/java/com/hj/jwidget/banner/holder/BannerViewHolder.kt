/*
 * Banner calls createView for each page it makes, then onBind with the item at that page's
 * position.
 */
package com.hj.jwidget.banner.holder

import android.content.Context
import android.view.View

/**
 * Makes and fills the view of one banner page.
 */
interface BannerViewHolder<T> {
    fun createView(context: Context): View

    fun onBind(context: Context, position: Int, data: T)
}
