/*
 * Shows another user's profile and created courses in a refreshable list. initViews builds
 * CourseAdapter over the shared courses list, attaches HisClassesRefreshListener and calls
 * autoRefresh for the first load. HisClassesCallback then fills the header views, appends to
 * courses, advances page and notifies the adapter. courses and page are internal so that the
 * callback and listeners can change them.
 */
package com.dalrario.xnbs.ui.detail.more

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.CourseBean
import com.dalrario.xnbs.ui.adapter.CourseAdapter
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ui.DensityUtils
import com.valtatia.tzlib.widget.itemDecoration.SpaceItemDecoration

class HisClassesActivity : CustomEasyBaseActivity() {

    /**
     * 在校课程适配器
     */
    internal lateinit var adapter: CourseAdapter
    /**
     * 集合
     */
    internal val courses: MutableList<CourseBean> = ArrayList()
    /**
     * 页数
     */
    internal var page = 1
    /**
     * userId用户id
     */
    private var userId: String? = null

    /**
     * 在校课程接口
     */
    private fun loadClasses() {
        // page starts at 1 and is raised only by HisClassesCallback. The 0 argument is passed
        // unchanged, and userId is an empty string when the intent had none.
        sendRequestWithClient(ApiRequests.getCreatedCourses(page, 0, userId), HisClassesCallback(this))
    }

    /**
     * 刷新
     */
    internal fun reloadClasses() {
        loadClasses()
    }

    override fun getContentLayoutId(): Int = R.layout.activity_his_classes

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean = true

    /**
     * courseId is not kept in a field; it only goes to CourseItemClickListener.
     */
    override fun initViews() {
        // 课程id
        val courseId = intent.getStringExtra("courseId") ?: ""
        // userId用户id
        userId = intent.getStringExtra("userId") ?: ""
        // 创建适配器
        adapter = CourseAdapter(courses)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // 添加分割线
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpaceItemDecoration(0, 0, DensityUtils.dipToPx(this, 10), 0))
        // Bound after the layout manager and spacing decoration are set on the same RecyclerView.
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        // 点击事件
        adapter.onItemClickListener = CourseItemClickListener(this, courseId)
        // 刷新
        findViewById<RefreshLayout>(R.id.smartlayout).setOnRefreshLoadMoreListener(HisClassesRefreshListener(this))
        //首次自动刷新
        findViewById<RefreshLayout>(R.id.smartlayout).autoRefresh()

    }

}
