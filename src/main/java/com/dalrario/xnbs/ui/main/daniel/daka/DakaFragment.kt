/*
 * Fragment that shows the recommended courses for one type, taken from its id argument. Setup is
 * deferred to lazyLoad, which builds the adapter over dataList and sends one request.
 * DakaFragmentCallback then fills dataList and toggles the loading wheel.
 */
package com.dalrario.xnbs.ui.main.daniel.daka

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomBaseEasyFragment
import com.dalrario.xnbs.bean.DakaBean
import com.dalrario.xnbs.ui.main.daniel.adapter.DakaAdapter

class DakaFragment : CustomBaseEasyFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_daka
    }

    private fun requestCourses(categoryId: String?) {
        // A missing id argument is sent as an empty string rather than null.
        sendRequestWithPolicy(ApiRequests.getRecommendByType(categoryId ?: ""), DakaFragmentCallback(this))
    }

    internal lateinit var mAdapter: DakaAdapter
    /**
     * Shared with DakaFragmentCallback, which clears and refills it on each success.
     */
    internal val dataList: MutableList<DakaBean.DataBean> = mutableListOf()
    override fun lazyLoad() {
        val categoryId = arguments?.getString("id")
        mAdapter = DakaAdapter(dataList)
        mAdapter.setOnItemClickListener(DakaFragmentItemClickListener(this))
        requireView().findViewById<RecyclerView>(R.id.dakaView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dakaView).adapter = mAdapter
        mAdapter.emptyView = View.inflate(context, R.layout.xnbs_not_data_elegent, null)
        requireView().findViewById<RecyclerView>(R.id.dakaView).isNestedScrollingEnabled = false
        requestCourses(categoryId)
    }
}
