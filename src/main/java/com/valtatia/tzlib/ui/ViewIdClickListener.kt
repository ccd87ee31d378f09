/*
 * Forwards the clicked view's id to the callback given at construction.
 */
package com.valtatia.tzlib.ui

import android.view.View

/**
 * 简化的OnCLickListener,点击后直接返回view的Id
 */
class ViewIdClickListener(private val callback: (id: Int) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        callback(v.id)
    }
}
