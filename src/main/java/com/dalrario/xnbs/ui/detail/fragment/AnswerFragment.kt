/*
 * Shows a paged list of answered questions for one course. lazyLoad reads the fragment arguments,
 * wires the refresh layout and DetailsAdapter, then starts a refresh. Results arrive through
 * showData, which fills the list that the adapter renders. The adapter callbacks change per-item
 * flags in that same list or remove rows from it. openDetails pauses playback and hands one row to
 * FinalDetailsActivity as JSON.
 */
package com.dalrario.xnbs.ui.detail.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseFragment
import com.dalrario.xnbs.bean.AnswerBean
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.JsonUtils
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.ui.adapter.DetailsAdapter
import com.dalrario.xnbs.ui.common.FinalDetailsActivity
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.util.RxBus
import io.reactivex.Observable
import kotlinx.android.synthetic.main.item_activity.*
import java.util.Arrays

class AnswerFragment : CustomBaseFragment<DetailFragmentView, ClassesPresenter>(),
	DetailFragmentView {
	/**
	 * Backing list for DetailsAdapter, handed over in lazyLoad; every change to it below is
	 * followed by notifyDataSetChanged.
	 */
	internal val list = ArrayList<DetailsBeanForAdapter>()//给adapter 数据
	lateinit var adapter: DetailsAdapter
		private set
	internal var courseId: String? = null//课程id
	internal var share: ShareBean? = null
	internal var isCreate = false
	/**
	 * Next page to load; it starts at 1 and advances in showData only when finishIfEmpty returns
	 * false.
	 */
	internal var page = 1
	/**
	 * Registered when the fragment is constructed, and unregistered in onDestroy with the same tag
	 * and this same instance.
	 */
	private val playerObservable: Observable<String> =
		RxBus.instance.register("全局播放器开始播放")
	override fun <T> showData(data: T) {
		val bean = data as AnswerBean
		// A refresh replaces the list, while a load-more appends to it.
		if (smartlayout.isRefreshing) {
			list.clear()
		}

		if (!smartlayout.finishIfEmpty(bean.data)) {
			page++
		}
		smartlayout.stopRefreshAndLoad()
		for (i in bean.data.indices) {//更新到列表
			val itemData = bean.data[i]
			// Splits the comma-separated string into a list and drops trailing empty pieces, e.g.
			// "a.jpg,b.jpg," gives [a.jpg, b.jpg]; a null or empty string gives null rather than
			// an empty list.
			val question_pic =
				if (!TextUtils.isEmpty(itemData.question_pic)) Arrays.asList(*itemData.question_pic.split(
					",".toRegex()
				).dropLastWhile { it.isEmpty() }
					.toTypedArray()) else null
			val answer_pic =
				if (!TextUtils.isEmpty(itemData.answer_pic)) Arrays.asList(*itemData.answer_pic.split(",".toRegex())
					.dropLastWhile { it.isEmpty() }.toTypedArray()) else null


			// Numeric flags become booleans by comparison with 1, so any other value, e.g. 0 or 2,
			// counts as false; the literal true and false arguments are the same for every row.
			list.add(
				DetailsBeanForAdapter(
					itemData.answer_user_image,
					itemData.answer_user_name,
					true,
					itemData.answer_time,
					itemData.question_id.toString(),
					itemData.create_user_name,
					itemData.question_des,
					question_pic,
					itemData.question_radio,
					itemData.answer_des,
					answer_pic,
					itemData.answer_radio,
					itemData.like_id == 1,
					itemData.is_essence == 1,
					false,
					itemData.collect_id == 1,
					false,
					false,
					itemData.is_creater == 1
				)
			)
		}
		adapter.notifyDataSetChanged()//通知
	}

	override fun showToast(content: String) {
		AndroidUtils.showToast(this@AnswerFragment, content)
		// Also stops any refresh or load-more in progress, so the indicator does not keep spinning
		// once a message is shown.
		smartlayout.stopRefreshAndLoad()
	}

	override fun getLayoutId(): Int {
		return R.layout.item_activity
	}

	///////////////////////////////////adapter 数据回调
	override fun onEssenceToggled(position: Int) {
		// Only the local flag is flipped; the toast text is picked from the flag's value after the
		// flip.
		val detailsBeanForAdapter = list[position]
		detailsBeanForAdapter.isHasJH = !detailsBeanForAdapter.isHasJH
		AndroidUtils.showToast(
			this@AnswerFragment,
			if (detailsBeanForAdapter.isHasJH) "精华设置成功" else "取消成功"
		)
		adapter.notifyDataSetChanged()
	}

	override fun onItemDeleted(position: Int) {
		AndroidUtils.showToast(this@AnswerFragment, "删除成功")
		// Playback is paused before the row is removed, so nothing keeps playing for an item that
		// has left the list.
		adapter.pauseAll()//删除时停止所有播放
		list.removeAt(position)
		adapter.notifyDataSetChanged()
	}

	override fun reloadList() {
		// Goes through the refresh path, so showData clears the list before refilling it.
		smartlayout.autoRefresh()
	}

	override fun onCollectToggled(position: Int) {
		val detailsBeanForAdapter = list[position]
		detailsBeanForAdapter.isHasSC = !detailsBeanForAdapter.isHasSC
		AndroidUtils.showToast(
			this@AnswerFragment,
			if (detailsBeanForAdapter.isHasSC) "收藏成功" else "取消成功"
		)
		adapter.notifyDataSetChanged()
	}

	override fun onLikeToggled(position: Int) {
		val detailsBeanForAdapter = list[position]
		// Unlike the other toggles, this one shows no toast.
		detailsBeanForAdapter.isHasDZ = !detailsBeanForAdapter.isHasDZ
		adapter.notifyDataSetChanged()
	}

	/*
	  initView initData
	 */
	@SuppressLint("CheckResult")
	override fun lazyLoad() {
		courseId = arguments?.getString("courseId")
		// A missing bundle or a missing key both give false.
		isCreate = arguments?.getBoolean("isCreate") ?: false
		// A value of any other type leaves share null.
		share = arguments?.getSerializable("share") as? ShareBean
		smartlayout.setOnRefreshLoadMoreListener(AnswerRefreshListener(this))
		val staggeredGridLayoutManager =
			StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
		recyclerView.setLayoutManager(staggeredGridLayoutManager)

		// The adapter is assigned before autoRefresh, so showData never touches the lateinit
		// property before it is set.
		adapter = DetailsAdapter(list)
		adapter.setOnItemClickListener(AnswerItemClickListener(this))
		adapter.setEmptyView(createEmptyView())
		adapter.setOnItemChildClickListener(AnswerItemChildClickListener(this))
		adapter.setListener(AnswerInteractiveListener(this))
		recyclerView.setAdapter(adapter)
		smartlayout.autoRefresh()
		// The subscription result is not kept; the observable itself is released in onDestroy.
		playerObservable.subscribe(AnswerPauseConsumer(this))
	}

	override fun onDestroy() {
		super.onDestroy()
		RxBus.instance.unregister("全局播放器开始播放", playerObservable)
	}

	override fun createPresenter(): ClassesPresenter {
		return ClassesPresenter()
	}


	fun openDetails(position: Int) {
		adapter.pauseAll()//停止所有播放
		val intent = Intent(context, FinalDetailsActivity::class.java)
		intent.putExtra("type", 1)
		intent.putExtra("courseId", courseId)
		intent.putExtra("from", 1)
		// The selected row is sent as JSON under content_json; share is attached only when one was
		// supplied.
		intent.putExtra("content_json", JsonUtils.toJson2(list[position]))
		if (share != null) intent.putExtra("share", share)
		startActivity(intent)
	}
}
