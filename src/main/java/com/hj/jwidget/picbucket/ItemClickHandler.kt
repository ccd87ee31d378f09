/*
 * Opens the album when the tapped item is the "add" placeholder; taps on other items do nothing
 * here.
 */
package com.hj.jwidget.picbucket

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class ItemClickHandler(val owner: PicSelector) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val model = owner.checkList[position]
        if ("add" == model.path) {
            //点击加号时打开相册
            owner.openAlbum()
        }
    }
}
