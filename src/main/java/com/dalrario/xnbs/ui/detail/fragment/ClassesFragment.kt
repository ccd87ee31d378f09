/*
 * Shows a course's dynamics as a paged list that can be refreshed, extended and acted on row by
 * row. lazyLoad reads the arguments and attaches listener objects to the refresh layout, the
 * adapter and an RxBus event stream. It then starts a refresh, and the presenter's responses come
 * back into showData or into the per-row toggle and delete methods. The listener classes reach
 * page, courseId, items, shareBean and isCreate through internal access. items is the list the
 * adapter draws, so each change to it is followed by notifyDataSetChanged.
 */
package com.dalrario.xnbs.ui.detail.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseFragment
import com.dalrario.xnbs.bean.ClassesBean
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.setupEmptyView
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.adapter.ClassesAdapter
import com.dalrario.xnbs.ui.common.FinalDetailsActivity
import com.dalrario.xnbs.widget.core.FloatPlayerWindow
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.google.gson.Gson
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.util.RxBus
import java.util.Arrays

class ClassesFragment : CustomBaseFragment<DetailFragmentView, ClassesPresenter>(), DetailFragmentView {

    private lateinit var adapter: ClassesAdapter
    /**
     * Next page to request; showData advances it after each response for which finishIfEmpty
     * returns false.
     */
    internal var page = 1
    internal var courseId: String? = null
    internal val dynamicIdKey = "dynamicId"
    /**
     * The adapter is given this same list, so changes here need a notify call to be drawn.
     */
    internal val items = mutableListOf<DetailsBeanForAdapter>()
    private var courseImage: String? = null
    internal var shareBean: ShareBean? = null
    internal var isCreate = false
    /**
     * Registered when the fragment is constructed, subscribed in lazyLoad and unregistered in
     * onDestroy under the same key.
     */
    private var customEvents: io.reactivex.Observable<String> = RxBus.instance.register("ClassesFragmentCustom")

    /**
     * A missing argument bundle leaves courseId and courseImage null and isCreate false. The
     * adapter is created before the autoRefresh at the end, so it exists when the first response
     * reaches showData.
     */
    @SuppressLint("CheckResult")
    override fun lazyLoad() {
        courseId = arguments?.getString("courseId")
        courseImage = arguments?.getString("courseImage")
        this.isCreate = arguments?.getBoolean("isCreate") ?: false
        shareBean = arguments?.getSerializable("share") as? ShareBean

        requireView().findViewById<RefreshLayout>(R.id.smartlayout).setOnRefreshLoadMoreListener(ClassesRefreshListener(this))

        customEvents.subscribe(ClassesRefreshConsumer(this))

        adapter = ClassesAdapter(items)
        val contentView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        adapter.setupEmptyView(contentView, R.layout.empty_forum)
        adapter.setOnItemClickListener(ClassesItemClickListener(this))
        adapter.setOnItemChildClickListener(ClassesItemChildClickListener(this))
        adapter.setListener(ClassesInteractionListener(this))
        requireView().findViewById<RefreshLayout>(R.id.smartlayout).autoRefresh()
    }

    fun openDetail(position: Int) {
        val intent = Intent(context, FinalDetailsActivity::class.java)
        val gson = Gson()
        intent.putExtra("type", 0)
        intent.putExtra("courseId", courseId)
        intent.putExtra("from", 1)
        // The row is sent as a JSON string, so the opened screen works on a decoded copy, not on
        // the object in items.
        intent.putExtra("content_json", gson.toJson(items[position]))
        if (this.shareBean != null) {
            intent.putExtra("share", shareBean)
        }
        startActivity(intent)
    }

    /**
     * The unchecked cast throws ClassCastException if anything other than a ClassesBean arrives
     * here.
     */
    override fun <T : Any?> showData(data: T) {
        val result = data as ClassesBean

        // The refresh state is read before stopRefreshAndLoad runs below, so a refresh replaces
        // the list while a load-more appends to it.
        if (requireView().findViewById<RefreshLayout>(R.id.smartlayout).isRefreshing()) {
            items.clear()
        }

        // Example: page is 1, a refresh returns rows and finishIfEmpty returns false, so page
        // becomes 2 and the next load-more asks for page 2; when it returns true, page stays as it
        // is.
        if (!requireView().findViewById<RefreshLayout>(R.id.smartlayout).finishIfEmpty(result.getData())) {
            page++
        }
        requireView().findViewById<RefreshLayout>(R.id.smartlayout).stopRefreshAndLoad()

        for (i in 0 until result.getData().size) {

            val bean = result.getData()[i]
            val userImage = bean.getUser_image()
            val createName = bean.getCreate_user_name()
            val createTime = bean.getCreate_time_des()
            val id = bean.getDynamic_id()
            val content = bean.getContent()
            var images: List<String>? = null
            // TextUtils.isEmpty is true for null and "", which leaves images null; otherwise
            // "a.jpg,b.jpg," splits into a.jpg, b.jpg and a trailing empty entry, which
            // dropLastWhile removes.
            if (!TextUtils.isEmpty(bean.getPictures())) {
                images = Arrays.asList(*bean.getPictures().split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
            }
            val audioUrl = bean.getRadio()
            // Each flag is true only when its field equals 1; 0 or any other value gives false.
            val isPraise = bean.getLike_id() == 1
            val isJH = bean.getIs_essence() == 1
            val isZD = bean.getStick() == 1
            val isSC = bean.getCollect_id() == 1
            // This isCreate and the courseId below are the row's values and shadow the fragment
            // fields of the same names inside this loop.
            val isCreate = bean.getIs_creater() == 1
            val courseId = bean.getCourse_id()
            val title = bean.getTitle()
            val detail =
                DetailsBeanForAdapter(
                    userImage,
                    createName,
                    true,
                    createTime,
                    id,
                    content,
                    images,
                    audioUrl,
                    isPraise,
                    isJH,
                    isZD,
                    isSC,
                    false,
                    false,
                    isCreate,
                    courseId,
                    courseImage,
                    title
                )
            // Keep the play state of the audio that is currently playing
            if (bean.getRadio() == MusicPlayerController.currentUrl) {
                detail.statue = MusicPlayerController.playState
            }
            items.add(detail)
        }

        // One full redraw after all rows are added, whether the list was cleared first or appended
        // to.
        adapter.notifyDataSetChanged()
    }

    override fun showToast(msg: String?) {
        AndroidUtils.showToast(this, msg)
        // Besides the message, this ends refresh and load-more through the same stopRefreshAndLoad
        // call that showData uses.
        requireView().findViewById<RefreshLayout>(R.id.smartlayout).stopRefreshAndLoad()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_classes
    }

    override fun createPresenter(): ClassesPresenter {
        return ClassesPresenter()
    }

    /**
     * The flag is flipped from its current local value, and the message is picked from the new
     * value: the first when essence is now set, the second when it was cleared.
     */
    override fun onEssenceToggled(position: Int) {
        items[position].setHasJH(!items[position].isHasJH())
        AndroidUtils.showToast(this, if (items[position].isHasJH()) "精华设置成功" else "取消成功")
        adapter.notifyDataSetChanged()
    }

    override fun onItemDeleted(position: Int) {
        // If the row's audio is the one the player is on, playback and the floating window are
        // stopped before the row is removed.
        if (items[position].getNPlayUrl() == MusicPlayerController.currentUrl) {
            MusicPlayerController.stop()
            FloatPlayerWindow.pausePlayback()
        }
        AndroidUtils.showToast(this, "删除成功")
        // position must still point to the row the request was sent for; removing it shifts every
        // later row down by one.
        items.removeAt(position)
        adapter.notifyDataSetChanged()
    }

    /**
     * Reloads from the top; RefreshCallback calls this after a successful stick or unstick.
     */
    override fun reloadList() {
        requireView().findViewById<RefreshLayout>(R.id.smartlayout).autoRefresh()
    }

    override fun onCollectToggled(position: Int) {
        items[position].setHasSC(!items[position].isHasSC())
        AndroidUtils.showToast(this, if (items[position].isHasSC()) "收藏成功" else "取消成功")
        adapter.notifyDataSetChanged()
    }

    /**
     * Flips the like flag without a message, unlike the essence and collect toggles.
     */
    override fun onLikeToggled(position: Int) {
        items[position].setHasDZ(!items[position].isHasDZ())
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in the field initializer; the second line drops the
        // progress listener kept under the key ClassesAdapter.
        RxBus.instance.unregister("ClassesFragmentCustom", customEvents)
        MusicPlayerController.removeProgressListener("ClassesAdapter")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the live items list itself, typed as read-only, so later changes show through.
     */
    fun getItems(): List<DetailsBeanForAdapter> = items

    // The Java listeners of this package reach the view through this.
    fun getCachedView(id: Int): View? = view?.findViewById(id)
}
