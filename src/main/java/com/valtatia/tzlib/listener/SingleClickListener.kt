/*
 * Click listener that asks the shared DoubleClickGuard instance on each click and calls
 * onSingleClick only when the guard reports no double click.
 */
package com.valtatia.tzlib.listener

import android.view.View
import com.valtatia.tzlib.ext.view.DoubleClickGuard

/**
 * 防重复点击: 距上次有效点击 2 秒内的点击被忽略(DoubleClickGuard)
 */
abstract class SingleClickListener : View.OnClickListener {
    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        if (!DoubleClickGuard.instance.isDoubleClick()) {
            onSingleClick(v)
        }
    }
}
