/*
 * Builds a refreshable, pageable list of the user's messages in lazyLoad and starts a refresh at
 * once. The helper classes it creates (item click, refresh, load-more and response) each receive
 * the fragment itself. They work through its public fields and loadMessages.
 */
package com.dalrario.xnbs.ui.dynamic.message

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomBaseEasyFragment
import com.dalrario.xnbs.bean.DynamicMessageResult
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.dynamic.like.LikeActivity
import com.dalrario.xnbs.ui.dynamic.messageCenter.MessageCenterActivity
import kotlinx.android.synthetic.main.fragment_dynamic_message.*

/**
 * The 消息 page of the Dynamics tab (interaction messages).
 */
class MessageFragment : CustomBaseEasyFragment() {

    lateinit var adapter: DynamicMessageAdapter
    // The adapter is built on this list, so this is the list the rows are drawn from; being a val,
    // it is never replaced.
    val data = arrayListOf<DynamicMessageResult.Result>()
    var page = 1
    // Starts at -1, which is below any valid row index.
    var clickPosition = -1

    override fun getLayoutId() = R.layout.fragment_dynamic_message

    override fun lazyLoad() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = DynamicMessageAdapter(data)
        // The empty view is set before binding, so it shows whenever there are no rows.
        adapter.setEmptyView(createEmptyView())
        adapter.onItemClickListener = MessageItemClickListener(this)
        adapter.bindToRecyclerView(recyclerView)
        smartlayout.setOnRefreshListener(MessageRefreshListener(this))
        smartlayout.setOnLoadMoreListener(MessageLoadMoreListener(this))
        // autoRefresh starts the first load through the refresh listener, so nothing is requested
        // before this line.
        smartlayout.autoRefresh()
        // The entries above the list open 收到的赞 and 消息中心.
        like_layout.setOnClickListener { startActivity(Intent(activity, LikeActivity::class.java)) }
        rlMessageCenter.setOnClickListener { startActivity(Intent(activity, MessageCenterActivity::class.java)) }
    }

    /** Asks for the current page; a refresh starts again at page 1. Guests load nothing. */
    fun loadMessages() {
        if (UserSession.isGuest) {
            // Both are finished because a guest's call can come from either a refresh or a
            // load-more, and the one in progress would otherwise keep spinning.
            smartlayout.finishRefresh()
            smartlayout.finishLoadMore()
            return
        }
        // Only a refresh in progress resets page, so a load-more sends page exactly as it stands.
        if (smartlayout.isRefreshing) page = 1
        sendRequestWithPolicy(ApiRequests.getUserMessages(page), MessageResponseCallback(this))
    }
}
