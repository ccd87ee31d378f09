/*
 * Reacts only to taps on the viewLeft child of an answer row, opening a MoreActionPopup built from
 * that row's flags, with its actions sent to an AnswerMenuListener bound to the same position.
 */
package com.dalrario.xnbs.ui.detail.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.popup.MoreActionPopup

class AnswerItemChildClickListener(val fragment: AnswerFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.viewLeft -> {
                // The last argument is 0 when the fragment has isCreate set, otherwise 1 when the
                // row's isCreate() is true and 2 when it is false.
                val popup = MoreActionPopup(
                    fragment.context!!,
                    fragment.list[position].isHasSC(),
                    fragment.list[position].isHasJH(),
                    fragment.list[position].isHasZD(),
                    if (fragment.isCreate) 0 else if (fragment.list[position].isCreate()) 1 else 2
                )
                popup.setListener(AnswerMenuListener(this, position))
                popup.showPopupWindow(view)
            }
        }
    }
}
