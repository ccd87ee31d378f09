/*
 * Shows one paged course list in a refreshable RecyclerView: joined courses for type 0, created
 * courses otherwise. lazyLoad builds the list, adapter, click and refresh listeners and then calls
 * autoRefresh. loadData sends the page request, and its callback fills courses, advances page and
 * refreshes the adapter.
 */
package com.dalrario.xnbs.ui.course

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomBaseEasyFragment
import com.dalrario.xnbs.bean.CourseBean
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.ui.adapter.CourseAdapter
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.widget.MultipleStatusView
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.DensityUtils
import com.valtatia.tzlib.widget.itemDecoration.SpaceItemDecoration

class MyJoinOrCreateFragment : CustomBaseEasyFragment() {
    /**
     * Assigned in lazyLoad, so calling loadData before lazyLoad throws an uninitialized-property
     * exception.
     */
    internal lateinit var adapter: CourseAdapter
    private var type = 0
    val courses: MutableList<CourseBean> = ArrayList()
    internal var page = 1
    override fun getLayoutId(): Int {
        return R.layout.layout_refresh_list
    }

    override fun lazyLoad() {
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatus).refresh()
        type = arguments?.getInt("type") ?: 0
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // Spacings of 10 dp and 16 dp are converted to pixels; without an attached context both
        // fall back to 0.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            SpaceItemDecoration(
                context?.let { DensityUtils.dp2px(it, 10) }?: 0, 0, context?.let { DensityUtils.dp2px(it, 16) }?: 0, 0
            )
        )
        adapter = CourseAdapter(courses)
        adapter.emptyView = createEmptyView()
        adapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        adapter.onItemClickListener = JoinedCourseItemClickListener(this)
        requireView().findViewById<RefreshLayout>(R.id.smartlayout)
            .setOnRefreshLoadMoreListener(MyCoursesRefreshListener(this))
        requireView().findViewById<RefreshLayout>(R.id.smartlayout).autoRefresh()
    }

    internal fun loadData() {
        // 游客不加载网络数据
        if (UserSession.isGuest) {
            // Guests get an empty list and stopped refresh indicators without any request, so the
            // adapter's empty view is what they see.
            courses.clear()
            adapter.notifyDataSetChanged()
            requireView().findViewById<MultipleStatusView>(R.id.multipleStatus).showContent()
            stopRefreshAndLoad(requireView().findViewById<RefreshLayout>(R.id.smartlayout))
            return
        }
        // The request and the callback are chosen together: type 0 pairs getJoinedCourses with
        // JoinCourseCallback, and any other type pairs getCreatedCourses, given page and 1, with
        // MyCoursesCallback.
        val request = if (type == 0) ApiRequests.getJoinedCourses(page) else ApiRequests.getCreatedCourses(page, 1)
        val callback: ResponseCallback = if (type == 0) JoinCourseCallback(this) else MyCoursesCallback(this)
        sendRequestWithPolicy(request, callback)
    }
}
