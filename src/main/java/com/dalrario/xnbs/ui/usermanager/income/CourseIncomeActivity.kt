/*
 * Shows a paged list of orders for one course under a summary header. The adapter, headView,
 * orders and pageNo are shared with two classes: CourseIncomeRefreshListener, which picks the
 * page, and CourseIncomeCallback, which fills the header and the list. autoRefresh runs last
 * because the callback reads the lateinit adapter and headView.
 */
package com.dalrario.xnbs.ui.usermanager.income

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.CourseIncomeBean
import com.dalrario.xnbs.ui.detail.experience.CourseIncomeAdapter
import com.valtatia.tzlib.base.TitleBar
import kotlinx.android.synthetic.main.activity_course_income.*

class CourseIncomeActivity : CustomEasyBaseActivity() {
    lateinit var adapter: CourseIncomeAdapter
    val orders: MutableList<CourseIncomeBean.Order> = mutableListOf()
    lateinit var headView: View
    private var courseId = 0
    var pageNo = 1

    override fun getContentLayoutId(): Int = R.layout.activity_course_income

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle(intent.getStringExtra("title"))
    }

    override fun initViews() {
        // A missing extra leaves courseId at 0, and that value is still sent with the request.
        courseId = intent.getIntExtra("courseId", 0)
        adapter = CourseIncomeAdapter(orders)
        recyclerView.layoutManager = LinearLayoutManager(this)
        headView = LayoutInflater.from(this).inflate(R.layout.head_course_income, null, false)
        adapter.run {
            setHeaderView(headView)
            setHeaderAndEmpty(true)
            bindToRecyclerView(recyclerView)
            // setEmptyView with a layout id inflates against the bound RecyclerView, so it comes
            // after bindToRecyclerView, and setHeaderAndEmpty(true) keeps the header shown above
            // the empty view.
            setEmptyView(R.layout.empty)
        }
        smartlayout.setOnRefreshLoadMoreListener(CourseIncomeRefreshListener(this))
        smartlayout.autoRefresh()
    }

    fun requestData() {
        sendRequestWithClient(ApiRequests.getCourseInfo(pageNo, courseId), CourseIncomeCallback(this))
    }
}
