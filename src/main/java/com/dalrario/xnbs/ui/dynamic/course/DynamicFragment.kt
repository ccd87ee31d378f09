/*
 * Shows a paged list of course dynamics. lazyLoad must run first: it creates the adapter over the
 * dynamics list, wires refresh and load-more on smartlayout, and starts an automatic refresh. Both
 * gestures go through loadDynamics. It requests the current page, parses the JSON, and appends the
 * results, clearing the list first on a refresh. Tapping an item opens FinalDetailsActivity with
 * the entry as JSON and its course id.
 */
package com.dalrario.xnbs.ui.dynamic.course

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomBaseEasyFragment
import com.dalrario.xnbs.bean.CourseDynamicResult
import com.dalrario.xnbs.bean.CourseDynamicResult.CourseDynamic
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.common.FinalDetailsActivity
import com.google.gson.Gson
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.showToast
import kotlinx.android.synthetic.main.fragment_dynamics.*

class DynamicFragment : CustomBaseEasyFragment() {

    private lateinit var adapter: DynamicAdapter
    // The adapter holds this same list instance, so changing it and then calling
    // notifyDataSetChanged is how the screen updates.
    private val dynamics = arrayListOf<CourseDynamic>()
    private var page = 1 // 当前页码


    private fun loadDynamics() {
        // Guests never send a request. The indicator is still stopped so the refresh or load
        // spinner does not keep running.
        if (UserSession.isGuest) {
            smartlayout.stopRefreshAndLoad()
            return
        }
        sendRequestWithPolicy(ApiRequests.getDynamicList(page), object : ResponseCallback {
            override fun onSuccess(response: String) {
                // A response that fails to parse becomes null, and the list is left unchanged.
                val data = try {
                    GsonHolder.gson.fromJson(response, CourseDynamicResult::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                data?.let {
                    // 刷新
                    if (smartlayout.isRefreshing) dynamics.clear()

                    // The page advances only when finishIfEmpty returns false. For example, after
                    // a refresh page is 1, and a non-empty result moves it to 2, so the next
                    // load-more asks for page 2.
                    if (!smartlayout.finishIfEmpty(it.courseDynamic)) {
                        page++
                    }

                    dynamics.addAll(it.courseDynamic)
                    adapter.notifyDataSetChanged()
                }
            }


            override fun onLoading(msg: String) {}
            override fun onError(msg: String) = showToast(msg)
            override fun onComplete() = smartlayout.stopRefreshAndLoad()
        })
    }

    override fun getLayoutId() = R.layout.fragment_dynamics
    override fun lazyLoad() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = DynamicAdapter(dynamics)
        adapter.setEmptyView(createEmptyView())
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val dynamic = dynamics[position]
            val intent = Intent(activity, FinalDetailsActivity::class.java)
            intent.putExtra("course_dynamic", Gson().toJson(dynamic))
            intent.putExtra("courseId", dynamic.course_id)
            startActivity(intent)
        }
        adapter.bindToRecyclerView(recyclerView)


        smartlayout.setOnRefreshListener {
            // Each refresh starts again from the first page.
            page = 1
            loadDynamics()
        }

        smartlayout.setOnLoadMoreListener {
            loadDynamics()
        }
        smartlayout.autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener that DynamicAdapter registered under this key.
        MusicPlayerController.removeProgressListener("DynamicAdapter")
    }
}
