/*
 * Reduces View.OnClickListener to onViewClick and forwards every click without filtering.
 */
package com.valtatia.tzlib.listener

import android.view.View

/**
 * 点击事件, 交给 onViewClick 处理
 */
abstract class ViewClickListener : View.OnClickListener {
    abstract fun onViewClick(v: View)

    override fun onClick(v: View) {
        onViewClick(v)
    }
}
