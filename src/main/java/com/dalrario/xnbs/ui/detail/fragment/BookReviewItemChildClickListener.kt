/*
 * Handles taps on a book review row's child views; only the viewLeft icon reacts, by opening the
 * more-actions popup for that row. The popup is built from the row's isHasSC, isHasJH and isHasZD
 * flags plus a mode number. Its choices go to a BookReviewMenuListener that holds this listener
 * and the row's position.
 */
package com.dalrario.xnbs.ui.detail.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.dalrario.xnbs.R
import com.dalrario.xnbs.popup.MoreActionPopup

/**
 * The last popup argument is 0 when the fragment's isCreate is set, 1 when the row's isCreate is
 * set, and 2 otherwise.
 */
internal class BookReviewItemChildClickListener(val fragment: BookReviewFragment) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Any other child id falls through and does nothing.
        when (view.id) {
            R.id.viewLeft -> {
                // context!! throws if the fragment is no longer attached when the icon is tapped.
                val morePopup = MoreActionPopup(fragment.context!!, fragment.list[position].isHasSC, fragment.list[position].isHasJH, fragment.list[position].isHasZD,
                if(fragment.isCreate){
                    0
                }else{
                    // Example: fragment.isCreate false and the row's isCreate true gives 1. Both
                    // false gives 2.
                    if(fragment.list[position].isCreate ){
                        1
                    }else{
                        2
                    }
                })

                // The popup's actions act on this row through the fragment's list.
                morePopup.setListener(BookReviewMenuListener(this, position))
                // The popup is anchored to the tapped icon.
                morePopup.showPopupWindow(view)
            }
        }
    }
}
