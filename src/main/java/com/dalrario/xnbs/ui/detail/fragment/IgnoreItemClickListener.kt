/*
 * Item-child click listener with no effect: the when on view.id has no branches, so a click on any
 * child view runs no action.
 */
package com.dalrario.xnbs.ui.detail.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener

internal object IgnoreItemClickListener : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
        }
    }
}
