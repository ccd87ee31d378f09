/*
 * Shows received likes as a refresh/load-more list. The listener and callback classes reach back
 * into this activity: they set page, fill results, and call loadLikes and markLikesRead, while the
 * adapter renders that same results list.
 */
package com.dalrario.xnbs.ui.dynamic.like

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.DynamicLikeResult
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.ui.adapter.DynamicLikeAdapter
import com.valtatia.tzlib.base.TitleBar
import kotlinx.android.synthetic.main.activity_like.*

class LikeActivity : CustomEasyBaseActivity() {

    lateinit var adapter: DynamicLikeAdapter

    // Shared with the adapter; the callback clears and appends to it in place, so it must remain
    // this one instance.
    val results = ArrayList<DynamicLikeResult.Result>()

    // Sent by loadLikes; reset to 1 on refresh and advanced only after a page that returned data.
    var page = 1

    override fun getContentLayoutId(): Int {
        return R.layout.activity_like
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle("收到的赞")
    }

    override fun initViews() {

        smartlayout.setOnRefreshListener(LikeRefreshListener(this))
        smartlayout.setOnLoadMoreListener(LikeLoadMoreListener(this))

        smartlayout.autoRefresh()

        recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }

        adapter = DynamicLikeAdapter(results)
        adapter.emptyView = createEmptyView()

        recyclerView.adapter = adapter

    }

    /**
     * 加载当前页的点赞列表
     */
    fun loadLikes() {
        // Requests whatever page holds right now, so callers set page before calling.
        sendRequestWithClient(
            ApiRequests.getLikeList(page),
            LikeResponseCallback(this)
        )
    }

    /**
     * 供刷新监听器调用, 请求将点赞列表设为已读
     */
    fun markLikesRead() {
        sendRequest(ApiRequests.setLikeReadStatus())
    }
}
