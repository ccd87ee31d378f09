/*
 * Shows the drafts from DraftRepository as a paged pull-to-refresh list. Each resume starts a
 * refresh. DraftRefreshListener resets offset to 0 before calling loadDrafts, and load-more calls
 * it with the current offset. The drafts list is shared with the adapter and
 * DraftItemClickListener.
 */
package com.dalrario.xnbs.ui.usermanager

import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.ReleaseCGBean
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.database.DraftRepository
import com.dalrario.xnbs.ui.adapter.DraftAdapter
import com.valtatia.tzlib.base.TitleBar
import kotlinx.android.synthetic.main.activity_draft.*

/**
 * 草稿箱
 */
class DraftActivity : CustomEasyBaseActivity() {

    // This is the offset passed to listDrafts. It is internal so DraftRefreshListener can reset
    // it.
    internal var offset: Int = 0
    // The adapter is built on this same instance, so it must be changed in place and then
    // notified.
    internal val drafts = arrayListOf<ReleaseCGBean>()
    private lateinit var adapter: DraftAdapter
    private val repository = DraftRepository()

    override fun getContentLayoutId(): Int = R.layout.activity_draft
    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean = titleBar.setTitle("草稿箱")

    override fun onResume() {
        // Each return to this screen reloads the list from offset 0 through the refresh listener.
        smartlayout.autoRefresh()
        super.onResume()
    }

    override fun initViews() {
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.layoutManager = layoutManager
        adapter = DraftAdapter(drafts)
        adapter.emptyView = createEmptyView()
        adapter.setOnItemClickListener(DraftItemClickListener(this))
        recyclerView.adapter = adapter

        smartlayout.setOnRefreshLoadMoreListener(DraftRefreshListener(this))
    }

    internal fun loadDrafts() {
        // The list is cleared only on refresh, so load-more appends. For example, a first load
        // sets offset 0 to 10, and load-more then adds the next page after those items.
        if (smartlayout.isRefreshing()) {
            drafts.clear()
        }
        val list = repository.listDrafts(offset)
        // Move to the next page of 10 unless the end was reached
        if (!smartlayout.finishIfEmpty(list)) {
            offset += 10
        }
        drafts.addAll(list)
        adapter.notifyDataSetChanged()
        smartlayout.stopRefreshAndLoad()
    }
}
