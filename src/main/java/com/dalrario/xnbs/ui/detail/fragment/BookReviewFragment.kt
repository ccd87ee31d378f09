/*
 * Shows a paged, pull-to-refresh list of review entries for one course. lazyLoad reads the
 * fragment arguments, wires the refresh layout, the adapter and the listener objects, then starts
 * a refresh. Parsed ExperienceBean pages arrive through showData, which turns each entry into a
 * DetailsBeanForAdapter. The same list object backs the adapter, so each change here (clear, add,
 * removeAt, flag flips) is followed by notifyDataSetChanged. The RxBus registration under the key
 * "BookReviewFragment" is subscribed in lazyLoad and removed with that same key in onDestroy.
 */
package com.dalrario.xnbs.ui.detail.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseFragment
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.bean.ExperienceBean
import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.ui.adapter.DetailsAdapter
import com.dalrario.xnbs.ui.common.FinalDetailsActivity
import com.google.gson.Gson
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.util.RxBus
import kotlinx.android.synthetic.main.frg_book_review.*
import java.util.Arrays

class BookReviewFragment : CustomBaseFragment<DetailFragmentView, ClassesPresenter>(), DetailFragmentView {
    internal var courseId: String? = null
    internal var share: ShareBean? = null
    internal var isCreate: Boolean = false
    /**
     * Shared by reference with the adapter: pages are appended to it, and it is cleared only when
     * a refresh result arrives.
     */
    internal val list = ArrayList<DetailsBeanForAdapter>()
    private lateinit var adapter: DetailsAdapter
    /**
     * Starts at 1 and is advanced only in showData.
     */
    internal var page = 1
    private val rxObservable = RxBus.instance.register<String>("BookReviewFragment")

    override fun getLayoutId(): Int
        = R.layout.frg_book_review

    @SuppressLint("CheckResult")
    override fun lazyLoad() {
        // If the arguments are missing, courseId and share stay null and isCreate is false; share
        // is also null when the extra is not a ShareBean.
        courseId = arguments?.getString("courseId")
        isCreate = arguments?.getBoolean("isCreate") ?: false
        share = arguments?.getSerializable("share") as? ShareBean
        smartlayout.setOnRefreshLoadMoreListener(BookReviewRefreshListener(this))
        recyclerView.layoutManager = LinearLayoutManager(context)
        // adapter is lateinit and first set here, so openDetail and the toggle callbacks must not
        // run before lazyLoad.
        adapter = DetailsAdapter(list)
        setListeners()
        adapter.emptyView = createEmptyView()
        recyclerView.adapter = adapter
        smartlayout.autoRefresh()
        rxObservable.subscribe(BookReviewRefreshConsumer(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.instance.unregister("BookReviewFragment", rxObservable)
    }

    /**
     * Opens the detail screen for one entry, sending it as JSON under content_json along with the
     * course id; position must be a valid index into list.
     */
    fun openDetail(position: Int) {
        adapter.pauseAll()
        val intent = Intent(context, FinalDetailsActivity::class.java)
        val gson = Gson()
        intent.putExtra("type", 2)
        intent.putExtra("courseId", courseId)
        intent.putExtra("from", 1)
        intent.putExtra("content_json", gson.toJson(list[position]))
        // share is attached only when lazyLoad found one in the arguments.
        if (share != null) {
            intent.putExtra("share", share)
        }
        startActivity(intent)
    }

    internal val dynamicIdKey = "experienceId"
    private fun setListeners() {
        adapter.setOnItemClickListener(BookReviewItemClickListener(this))
        adapter.setOnItemChildClickListener(BookReviewItemChildClickListener(this))
        adapter.setListener(BookReviewInteractionListener(this))
    }

    override fun <T> showData(result: T) {
        // Any other result type throws ClassCastException here.
        val bean = result as ExperienceBean
        // A refresh replaces the list, while a load-more appends to it.
        if (smartlayout.isRefreshing()) {
            list.clear()
        }
        // page goes up only when finishIfEmpty returns false for this batch.
        if (!smartlayout.finishIfEmpty(bean.data)) {
            page++
        }
        val size = bean.data.size
        for (i in 0 until size) {
            var imgs: List<String>? = null
            // For example, pictures "a.jpg,b.jpg," gives [a.jpg, b.jpg]; a null or empty string
            // leaves imgs null.
            if (!TextUtils.isEmpty(bean.data[i].pictures)) {
                // comma-separated picture list, trailing empty entries dropped
                imgs = Arrays.asList(*bean.data[i].pictures.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
            }
            // like_id, collect_id and is_creater count as set only when equal to 1 (compared as
            // Long), and is_essence only when equal to 1. So 0 or any other value maps to false.
            list.add(
                    DetailsBeanForAdapter(bean.data[i].create_user_image
                            , bean.data[i].create_user_name
                            , false
                            , bean.data[i].create_time
                            , bean.data[i].experience_id.toString()
                            , bean.data[i].content
                            , imgs
                            , bean.data[i].radios
                            , bean.data[i].like_id == 1L
                            , bean.data[i].is_essence == 1
                            , false
                            , bean.data[i].collect_id == 1L
                            , false
                            , false
                            , bean.data[i].is_creater == 1L))
        }
        adapter.notifyDataSetChanged()

        // Stops the refresh or load-more indicator after the list is updated.
        smartlayout.stopRefreshAndLoad()
    }

    /**
     * On the error path the indicators are stopped too, so the layout is not left in a loading
     * state.
     */
    override fun showToast(hint: String) {
        AndroidUtils.instance.toast(this, hint)
        smartlayout.stopRefreshAndLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(): ClassesPresenter {
        return ClassesPresenter()
    }

    /**
     * Removes the row from the local list after a delete, and pauses the adapter before redrawing.
     */
    override fun onItemDeleted(position: Int) {
        AndroidUtils.instance.toast(this, "删除成功")
        // Throws if position is outside list.
        list.removeAt(position)
        adapter.pauseAll()
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs a new refresh, so the next showData clears and refills list.
     */
    override fun reloadList() {
        smartlayout.autoRefresh()
    }

    /**
     * Only the local flag is flipped and redrawn; no request is made here.
     */
    override fun onLikeToggled(position: Int) {
        //修改点赞
        list[position].isHasDZ = !list[position].isHasDZ
        adapter.notifyDataSetChanged()
    }

    /**
     * The toast reports either set or cancelled, based on the flag's new state.
     */
    override fun onEssenceToggled(position: Int) {
        list[position].isHasJH = !list[position].isHasJH
        AndroidUtils.instance.toast(this, if (list[position].isHasJH) "精华设置成功" else "取消成功")
        adapter.notifyDataSetChanged()
    }

    override fun onCollectToggled(position: Int) {
        list[position].isHasSC = !list[position].isHasSC
        AndroidUtils.instance.toast(this, if (list[position].isHasSC) "收藏成功" else "取消成功")
        adapter.notifyDataSetChanged()
    }

    // The Java listeners of this package reach the view through this.
    fun findView(id: Int): View? = view?.findViewById(id)
}
