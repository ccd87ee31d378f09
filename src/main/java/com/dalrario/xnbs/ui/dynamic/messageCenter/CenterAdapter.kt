/*
 * Binds each message-center bean to one list row, copying its title, content and creation time
 * into three text views of the row layout given to the base adapter.
 */
package com.dalrario.xnbs.ui.dynamic.messageCenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.MessageCenterBean

class CenterAdapter(data: List<MessageCenterBean>) :
    BaseQuickAdapter<MessageCenterBean, BaseViewHolder>(R.layout.item_center_adapter, data) {

    override fun convert(holder: BaseViewHolder, item: MessageCenterBean) {
        holder.setText(R.id.title_item, item.title)
            .setText(R.id.message_item, item.content)
            .setText(R.id.time_item, item.createTime)
    }
}
