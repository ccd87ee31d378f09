/*
 * Shows the user's collected courses in a pull-to-refresh list that loads more pages on demand.
 * The activity owns the list, the adapter and the page counter, and the listener and callback
 * classes read and change them directly. The refresh and load-more listeners call reload, which
 * requests the current page. CollectionResponseCallback then fills the list and moves the page
 * forward. onResume asks the refresh layout to refresh each time the screen comes back.
 */
package com.dalrario.xnbs.ui.mine

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.UserCollection
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.ui.adapter.CollectionAdapter
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.base.TitleBar

class CollectionActivity : CustomEasyBaseActivity() {

    /**
     * Backing list shared with the adapter; CollectionResponseCallback clears and appends to it,
     * and CollectionItemClickListener reads it by position.
     */
    internal val collections = arrayListOf<UserCollection.CollectionCourse>()
    internal lateinit var adapter: CollectionAdapter
    /**
     * Page sent with the next request; the refresh listener resets it to 1 and the callback
     * increments it after a non-empty response.
     */
    internal var page = 1

    override fun getContentLayoutId(): Int {
        return R.layout.layout_refresh_list
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle("我的收藏")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the list is requested again after returning
        // from a detail screen.
        findViewById<RefreshLayout>(R.id.smartlayout).autoRefresh()
    }

    override fun initViews() {
        findViewById<RefreshLayout>(R.id.smartlayout).setOnRefreshListener(CollectionRefreshListener(this))
        findViewById<RefreshLayout>(R.id.smartlayout).setOnLoadMoreListener(CollectionLoadMoreListener(this))
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        // The adapter wraps this same list instance, so in-place changes show up after
        // notifyDataSetChanged.
        adapter = CollectionAdapter(collections)
        adapter.setEmptyView(createEmptyView())
        adapter.onItemClickListener = CollectionItemClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    private fun fetchCollections() {
        // Uses whatever page is current; the callback decides whether to replace or append based
        // on the layout's refreshing state.
        sendRequestWithClient(ApiRequests.getUserCollects(page), CollectionResponseCallback(this))
    }

    internal fun reload() {
        fetchCollections()
    }
}
