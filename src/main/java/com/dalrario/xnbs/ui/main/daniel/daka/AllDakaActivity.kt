/*
 * Screen that lists courses filtered by course type, with pull-to-refresh and paging. On setup it
 * asks DakaPresenter for the type list, which comes back through showCourseTypes and fills a
 * selectable tab row headed by an added 全部 entry. Picking a tab stores its id in categoryId and
 * starts a refresh. AllDakaRefreshListener then requests pages through the presenter, and their
 * results land in appendCourses. showToast also ends any running refresh or load.
 */
package com.dalrario.xnbs.ui.main.daniel.daka

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseActivity
import com.dalrario.xnbs.bean.DakaBean
import com.dalrario.xnbs.bean.DakaTitleBean
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.ui.main.daniel.adapter.DakaAdapter
import com.dalrario.xnbs.widget.check.CheckItemUi
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.network.base.BaseView
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.ui.DensityUtils
import com.valtatia.tzlib.widget.check.ui.CheckRecyclerView
import com.valtatia.tzlib.widget.itemDecoration.SpaceItemDecoration
import com.valtatia.tzlib.widget.selection.CheckDataSelector

class AllDakaActivity : CustomBaseActivity<AllDakaActivity, DakaPresenter>(),BaseView {
    /**
     * Type id sent with every course request; it starts as 0, the same id given to the added 全部
     * entry.
     */
    internal var categoryId = 0
    override fun createPresenter(): DakaPresenter {
        return DakaPresenter()
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle("全部")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.xnbs_activity_all_daka
    }

    private val dataList: MutableList<DakaBean.DataBean> = mutableListOf()
    override fun initViews() {
        presenter.loadCourseTypes()
        findViewById<RefreshLayout>(R.id.smartlayout).setOnRefreshLoadMoreListener(AllDakaRefreshListener(this));
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            SpaceItemDecoration(
                0, DensityUtils.dipToPx(this, 20), 0, DensityUtils.dipToPx(this, 20)
            )
        )
        // The adapter holds dataList itself, so appendCourses changes that list in place and only
        // needs notifyDataSetChanged.
        adapter = DakaAdapter(dataList)
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        adapter.setEmptyView(createEmptyView())
        adapter.setOnItemClickListener(AllDakaItemClickListener(this))
    }

    private lateinit var adapter: DakaAdapter
    fun showCourseTypes(titles: MutableList<DakaTitleBean>) {
        // An empty type list leaves the tab row unset and attaches no check listener.
        if (titles.size > 0) {
            val dakaTitleBean = DakaTitleBean()
            dakaTitleBean.course_type_id = 0
            dakaTitleBean.course_type_name = "全部"
            dakaTitleBean.check = true
            // The added entry goes in at index 0 and is pre-checked, so it becomes the first tab;
            // this changes the caller's list.
            titles.add(0, dakaTitleBean)
            findViewById<CheckRecyclerView>(R.id.checkRecycler).setData(
                CheckItemUi(),
                CheckDataSelector(titles)
            )
            findViewById<CheckRecyclerView>(R.id.checkRecycler).setOnCheckListener<DakaTitleBean> { _, item ->
                categoryId = item.course_type_id
                findViewById<RefreshLayout>(R.id.smartlayout).autoRefresh()
            }
        }
    }

    fun appendCourses(list: MutableList<DakaBean.DataBean>) {
        // isRefreshing is checked before stopRefreshAndLoad runs, so a pull-to-refresh result
        // replaces the list while a load-more result is appended.
        if (isRefreshing(findViewById<RefreshLayout>(R.id.smartlayout))) {
            dataList.clear()
        }
        // page advances only when finishIfEmpty returns false, so the next load-more asks for the
        // page after the one just shown; after a non-empty page 1, page becomes 2.
        if (!finishIfEmpty(findViewById<RefreshLayout>(R.id.smartlayout), list)) {
            presenter.page += 1
        }
        dataList.addAll(list)
        adapter.notifyDataSetChanged()
        stopRefreshAndLoad(findViewById<RefreshLayout>(R.id.smartlayout))
    }

    override fun showToast(msg: String?) {
        AndroidUtils.showToast(this, msg)
        stopRefreshAndLoad(findViewById<RefreshLayout>(R.id.smartlayout))
    }
}
