/*
 * Lists the unanswered questions for one course, using the same layout and DetailsAdapter as the
 * answered list but without a presenter. lazyLoad reads the course id and the optional share bean,
 * wires the listeners and the adapter, then calls requestData. requestData sends the current page
 * through sendRequestWithPolicy to AskmeListCallback. The player observable is registered when the
 * fragment is constructed and released in onDestroy.
 */
package com.dalrario.xnbs.ui.detail.fragment

import android.annotation.SuppressLint
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomBaseEasyFragment
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.ui.adapter.DetailsAdapter
import com.valtatia.tzlib.util.RxBus
import io.reactivex.Observable
import kotlinx.android.synthetic.main.item_activity.*

class AskmeFragment
	: CustomBaseEasyFragment() {
	// Page used by requestData; it starts at 1.
	internal var page = 1
	val list = ArrayList<DetailsBeanForAdapter>()//给adapter 数据
	lateinit var adapter: DetailsAdapter
		internal set
	var courseId: String? = null//课程id
		internal set
	private var share: ShareBean? = null
	private val playerObservable: Observable<String> =
		RxBus.instance.register("全局播放器开始播放")
	override fun getLayoutId(): Int {
		return R.layout.item_activity
	}

	@SuppressLint("CheckResult")
	override fun lazyLoad() {
		courseId = arguments?.getString("courseId")
		val serializable = arguments?.getSerializable("share")
		// share stays null unless the argument is a ShareBean.
		if (serializable != null && serializable is ShareBean) {
			share = serializable
		}
		smartlayout.setOnRefreshLoadMoreListener(AskmeRefreshListener(this))
		adapter = DetailsAdapter(list)
		adapter.setOnItemClickListener(AskmeItemClickListener(this))
		adapter.setOnItemChildClickListener(IgnoreItemClickListener)
		adapter.setEmptyView(createEmptyView())
		recyclerView.setAdapter(adapter)
		val staggeredGridLayoutManager =
			StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
		recyclerView.setLayoutManager(staggeredGridLayoutManager)
		// Runs after courseId is read, because the request is built from courseId and page.
		requestData()//加载全部
		playerObservable.subscribe(AskmePauseConsumer(this))
	}

	override fun onDestroy() {
		super.onDestroy()
		RxBus.instance.unregister("全局播放器开始播放", playerObservable)
	}

	// Reads courseId and page at call time, so the request asks for whatever page holds at that
	// moment.
	internal fun requestData() {
		val params = ApiRequests.getNoAnswerQuestions(courseId, page)
		sendRequestWithPolicy(
			params,
			AskmeListCallback(this))
	}
}
