/*
 * Shows one course's essence posts in a RecyclerView and opens a chosen post's detail screen.
 * initViews reads courseId, isCreate and share from the launching Intent, builds the adapter over
 * the activity's own list, attaches the click and interaction listeners, and then starts an
 * automatic refresh. The refresh listener, the item listeners and the request callbacks are
 * separate classes that each receive this activity, so list, adapter, page and share are internal
 * for them to read and change. fetchList and requestLike send the requests, and onDestroy stops
 * the adapter's players.
 */
package com.dalrario.xnbs.ui.detail.head

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.JsonUtils
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.common.FinalDetailsActivity
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.base.TitleBar

/**
 * 精华列表页面
 *
 * 展示该课程的精华动态列表。
 * 支持播放音频、点赞互动、跳转详情。
 */
class EssenceActivity : CustomEasyBaseActivity() {

    private var courseId: String? = null

    private var isCreate = false

    /**
     * The adapter is built over this same list object in initViews, so rows that the callbacks put
     * here are the rows the adapter binds.
     */
    internal val list = ArrayList<DetailsBeanForAdapter>()
    internal lateinit var adapter: EssenceAdapter
    /**
     * This is sent as the page argument of getEssenceList, and it starts at 1.
     */
    internal var page = 1

    /** 分享信息，可为 null */
    internal var share: ShareBean? = null

    override fun getContentLayoutId(): Int = R.layout.bottom_play_layout

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        // Whatever setTitle returns is passed on as the answer to whether the title bar is hidden.
        return titleBar.setTitle("精华")
    }

    override fun initViews() {
        courseId = intent.getStringExtra("courseId")
        isCreate = intent.getBooleanExtra("isCreate", false)
        // The safe cast yields null when the extra is missing or is another type, rather than
        // throwing.
        share = intent.getSerializableExtra("share") as? ShareBean

        val recyclerView = findViewCached<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(this)

        adapter = EssenceAdapter(list)
        // The listeners are bound before the adapter is attached, so the first bound rows already
        // have them.
        bindAdapterListeners()

        findViewCached<RecyclerView>(R.id.recyclerView)!!.adapter = adapter
        adapter.setEmptyView(createEmptyView())

        // The refresh listener must be set before autoRefresh, because that refresh is what starts
        // the first load.
        findViewCached<RefreshLayout>(R.id.smartlayout)!!.setOnRefreshLoadMoreListener(EssenceRefreshListener(this))
        findViewCached<RefreshLayout>(R.id.smartlayout)!!.autoRefresh()
    }

    /**
     * 为 adapter 设置点击监听和互动监听
     */
    private fun bindAdapterListeners() {
        adapter.setOnItemClickListener(EssenceItemClickListener(this))
        adapter.setListener(EssenceInteractionListener(this))
    }

    // ── 网络请求 ────────────────────────────────────────────────

    /** 请求当前页的精华列表 */
    internal fun fetchList() {
        sendRequestWithClient(ApiRequests.getEssenceList(courseId, page), EssenceListCallback(this))
    }

    /**
     * 为 adapter 中某条记录"添加/取消"点赞
     * @param key      ID 参数名（按课程类型）
     * @param id        记录 ID
     * @param position  在列表中的位置
     */
    internal fun requestLike(key: String, id: String, position: Int) {
        // The row's position travels with the callback so the reply can be applied to that row.
        sendRequestWithClient(ApiRequests.addOrCancelLike(key, id), EssenceLikeCallback(this, position))
    }

    /** 停止 adapter 中的播放器并移除播放监听 */
    override fun onDestroy() {
        super.onDestroy()
        // adapter is lateinit, so this assumes initViews has run. The progress listener is removed
        // by the same "EssenceAdapter" tag.
        adapter.releasePlayers()
        MusicPlayerController.removeProgressListener("EssenceAdapter")
    }

    /** 跳转到帖子详情页 */
    fun openDetail(position: Int) {
        val intent = Intent(this, FinalDetailsActivity::class.java)
        // position must be a valid index into list, or this throws.
        val type = list[position].type
        // A type of COURSE_EXPERIENCE sends 2 and COURSE_QUESTION sends 1. Null, empty or any
        // other value sends 0.
        if (!TextUtils.isEmpty(type) && type == "COURSE_EXPERIENCE") {
            intent.putExtra("type", 2)
        } else if (!TextUtils.isEmpty(type) && type == "COURSE_QUESTION") {
            intent.putExtra("type", 1)
        } else {
            intent.putExtra("type", 0)
        }

        intent.putExtra("courseId", courseId)
        // The whole row goes along as JSON, with fixed flags from=1 and isEssence=1.
        intent.putExtra("content_json", JsonUtils.toJson2(list[position]))
        intent.putExtra("from", 1)
        intent.putExtra("isEssence", 1)
        startActivity(intent)
    }

    private var viewCache: HashMap<Int, View>? = null

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) { viewCache = hashMapOf() }
        return viewCache!!.getOrPut(id) { findViewById(id) } as T?
    }
}
