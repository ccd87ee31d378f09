/*
 * Shows a paged message list inside a pull-to-refresh layout. The activity owns the shared list
 * and the page counter. MessageRefreshListener resets the page and calls loadMessages, while
 * MessageListCallback fills the list, advances the page and notifies the adapter. Each refresh
 * also sends the read-marking request.
 */
package com.dalrario.xnbs.ui.dynamic.messageCenter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.MessageCenterBean
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ui.DensityUtils
import com.valtatia.tzlib.widget.itemDecoration.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_message_center.*

class MessageCenterActivity : CustomEasyBaseActivity() {

    // Backing list handed to CenterAdapter; the callback changes it in place and then notifies the
    // adapter.
    val messages = mutableListOf<MessageCenterBean>()
    // Page to request next; it is set back to 1 on refresh and raised by the callback whenever
    // finishIfEmpty returns false.
    var page = 1

    override fun getContentLayoutId() = R.layout.activity_message_center

    override fun shouldHideTitleBar(titleBar: TitleBar) = titleBar.setTitle("消息中心")

    override fun initViews() {
        findViewById<RefreshLayout>(R.id.smartlayout).setBackgroundColor(ContextCompat.getColor(this, R.color.SC5))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dipToPx(this, 7),
                DensityUtils.dipToPx(this, 14),
                DensityUtils.dipToPx(this, 13),
                DensityUtils.dipToPx(this, 14)
            )
        )
        // Assigned before autoRefresh below, because the callback reads this lateinit field.
        adapter = CenterAdapter(messages)
        adapter.bindToRecyclerView(recyclerView)
        adapter.setEmptyView(createEmptyView())
        smartlayout.setOnRefreshLoadMoreListener(MessageRefreshListener(this))
        smartlayout.autoRefresh()
    }

    lateinit var adapter: CenterAdapter

    fun loadMessages() {
        sendRequestWithClient(ApiRequests.getMessageList(page), MessageListCallback(this))
    }

    // Lets the refresh listener send the read request through the protected base helper
    fun markCenterRead() {
        sendRequest(ApiRequests.setCenterRead())
    }
}
