/*
 * Opens the detail screen for a tapped message and tells the server that message is read.
 */
package com.dalrario.xnbs.ui.dynamic.message

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.ui.common.FinalDetailsActivity

class MessageItemClickListener(private val fragment: MessageFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        fragment.clickPosition = position
        // The adapter position indexes fragment.data directly, so rows must match that list one to
        // one.
        val result = fragment.data[position]

        //前往详情
        val intent = Intent(fragment.activity, FinalDetailsActivity::class.java)
        intent.putExtra("objectType", result.object_type)
        // The message id is not passed on; it goes only into the read request below.
        intent.putExtra("objectId", result.object_id)
        fragment.startActivity(intent)

        //将该消息设为已读
        fragment.sendRequest(ApiRequests.setMessageRead(result.message_id))
    }
}
