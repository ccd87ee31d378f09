/*
 * Opens the more-actions popup when a class row's viewLeft icon is tapped. The popup gets the
 * row's isHasSC, isHasJH and isHasZD flags, read from fragment.items at the tapped position. It
 * also gets a ClassesMenuListener bound to this listener and that position.
 */
package com.dalrario.xnbs.ui.detail.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.dalrario.xnbs.R
import com.dalrario.xnbs.popup.MoreActionPopup

/**
 * Only 0 or 2 is passed as the last popup argument, depending on the fragment's isCreate. 1 is
 * never used here.
 */
internal class ClassesItemChildClickListener(val fragment: ClassesFragment) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Taps on other child ids are ignored.
        when (view.id) {
            R.id.viewLeft -> {
                // context!! throws if the fragment is no longer attached when the icon is tapped.
                val morePopup = MoreActionPopup(fragment.context!!, fragment.items[position].isHasSC, fragment.items[position].isHasJH, fragment.items[position].isHasZD,
                if(fragment.isCreate){
                    0
                }else{
                    2
                })

                morePopup.setListener(ClassesMenuListener(this, position))
                // The popup is anchored to the tapped icon.
                morePopup.showPopupWindow(view)
            }
        }
    }
}
