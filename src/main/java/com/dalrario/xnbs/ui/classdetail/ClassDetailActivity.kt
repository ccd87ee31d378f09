/*
 * Runs the course detail screen: a collapsing header with the teacher and course, and below it a
 * list of the course's posts with an empty view. initViews wires up the app bar, the list and the
 * adapter, then asks the presenter for the details, which showDetails puts on screen. The join
 * button and the header fade are handed to JoinCourseClickListener and ToolbarOffsetListener.
 * Sharing keeps two pieces of state: shareMedia, the medium picked in the share sheet, and
 * shareBean, the share data fetched through the presenter and then reused. showShare acts on
 * fetched data according to shareMedia.
 */
package com.dalrario.xnbs.ui.classdetail

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseActivity
import com.dalrario.xnbs.bean.ClassesDetailsBean
import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.common.startLoginActivity
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.detail.DetailsEasyStatueActivity
import com.dalrario.xnbs.util.DialogHelper
import com.google.android.material.appbar.AppBarLayout
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.network.base.BaseView
import com.valtatia.tzlib.share.SHARE_MEDIA
import com.valtatia.tzlib.share.ShareHelper
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.setTopMargin
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.ui.DensityUtils
import com.valtatia.tzlib.widget.itemDecoration.SpaceItemDecoration

class ClassDetailActivity : CustomBaseActivity<ClassDetailActivity, ClassDetailPresenter>(), BaseView {

    private lateinit var adapter: ClassDetailAdapter
    /**
     * Share data cached after the first fetch; while it is null, each share choice asks the
     * presenter for it again.
     */
    private var shareBean: ShareBean? = null
    /**
     * Set by showDetails. Until then, the extras that openDetailsEasyStatue builds from it are the
     * text null, because toString on a null receiver gives that.
     */
    private var classesDetails: ClassesDetailsBean? = null
    /**
     * Stays 0 when the theme has no action bar size, which makes the fade threshold the full
     * header height.
     */
    private var toolbarHeight = 0
    /**
     * Medium of the current share request. Null means the request came from the copy-link choice,
     * which showShare turns into a clipboard copy.
     */
    private var shareMedia: SHARE_MEDIA? = null
    /**
     * The adapter is built on this same list, so new posts are written into it in place and the
     * adapter is then notified.
     */
    private val dynamicList: MutableList<ClassesDetailsBean.DynamicBean> = ArrayList()

    /**
     * Fades the header into the toolbar over the distance the header can scroll before only the
     * toolbar is left. For instance, if 238dp comes out as 714px and the action bar is 168px, the
     * listener reaches full toolbar at 546px of scroll.
     */
    private fun initAppBar() {
        findViewById<TextView>(R.id.tvTitle).text = "详情"
        val headerHeight = DensityUtils.dipToPx(this, 238)
        val tv = TypedValue()
        if (application.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, application.resources.displayMetrics)
        }
        val toolbarThreshold = headerHeight - toolbarHeight
        findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(
                ToolbarOffsetListener(this, toolbarThreshold.toFloat())
            )
        setSupportActionBar(findViewById(R.id.toolbar))
        // The up arrow stays off; the layout's own back images are faded by ToolbarOffsetListener
        // instead.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_class_detail

    override fun initViews() {
        // Pushes the toolbar down by the status bar height so its contents sit below the status
        // bar.
        findViewById<Toolbar>(R.id.toolbar).setTopMargin(AndroidUtils.getStatusBarHeight(this))
        initAppBar()
        findViewById<RecyclerView>(R.id.rlvListDetail).layoutManager = LinearLayoutManager(this)
        // 自定义分隔线 18dp
        findViewById<RecyclerView>(R.id.rlvListDetail).addItemDecoration(SpaceItemDecoration(DensityUtils.dipToPx(this, 18), 0, DensityUtils.dipToPx(this, 10), 0))
        adapter = ClassDetailAdapter(dynamicList)
        adapter.bindToRecyclerView(findViewById(R.id.rlvListDetail))
        // Keeps the header row visible while the empty view is shown, so the text header remains
        // when there are no posts.
        adapter.setHeaderAndEmpty(true)
        adapter.addHeaderView(AndroidUtils.inflateView(this, R.layout.item_content_text))
        adapter.setEmptyView(R.layout.item_empty)
        // Requested last because showing the result uses the adapter, which must already exist.
        presenter.loadClassDetails()
    }

    /**
     * Opens the course space with the same extras as the join button, but also closes this screen.
     */
    fun openDetailsEasyStatue() {
        val intent = Intent(this, DetailsEasyStatueActivity::class.java)
        intent.putExtra("courseId", classesDetails?.course?.courseId.toString())
        intent.putExtra("user_id", classesDetails?.user?.userId.toString())
        startActivity(intent)
        finish()
    }

    /**
     * With no cached data this only fetches it; showShare then shares the data to the medium
     * stored in shareMedia.
     */
    fun shareWithBean() {
        if (shareBean == null) {
            presenter.loadShare()
        } else {
            ShareHelper.shareRemoteImage(this, shareBean!!.data.title, shareBean!!.data.description, shareBean!!.data.url, shareBean!!.data.img, shareMedia)
        }
    }

    /**
     * Fills the header from the bean. The user section and the course section are each skipped
     * when that part is null.
     */
    fun showDetails(bean: ClassesDetailsBean) {
        classesDetails = bean
        classesDetails?.user?.let { user ->
            loadImage(findViewById<CustomRoundImagView>(R.id.detailAva), user.userImage)
            findViewById<TextView>(R.id.tvDetailName).text = user.username
            findViewById<TextView>(R.id.jieshao_content).text = user.introduceMyself
        }
        classesDetails?.course?.let { course ->
            findViewById<TextView>(R.id.tvDetailPost).text = course.courseName
            findViewById<TextView>(R.id.light_point).text = course.courseIntroduce
            if (course.serviceIntroduce.isNullOrEmpty()) {
                // With no service text, the whole service block is hidden rather than shown empty.
                findViewById<LinearLayout>(R.id.llfuwu).setGone()
            } else {
                findViewById<TextView>(R.id.service_type_content).text = course.serviceIntroduce
            }
            // For example, a memberNum of 12 shows as 12人.
            findViewById<TextView>(R.id.people).text = course.memberNum.toString() + "人"
            findViewById<TextView>(R.id.price).text = "¥" + course.price
            findViewById<TextView>(R.id.price_tip).text = course.priceIntroduce
            findViewById<TextView>(R.id.time).text =
                course.startTime.toString() + "至" + course.endTime
            // Creators and members who have joined get one label and everyone else the other.
            // JoinCourseClickListener makes the same check to decide what a tap does.
            if (course.isCreater == 1 || course.joinStatus == 1) {
                findViewById<Button>(R.id.add_classes).text = "进入课程"
            } else {
                findViewById<Button>(R.id.add_classes).text = "拜师"
            }
        }

        val details = bean.dynamic
        // An empty post list leaves the rows from an earlier call in place instead of clearing
        // them.
        if (!details.isEmpty()) {
            dynamicList.clear()
            dynamicList.addAll(details)
            adapter.notifyDataSetChanged()
        }
        // The listener is rebuilt on each call so that it acts on the newest bean.
        findViewById<Button>(R.id.add_classes).setOnClickListener { v ->
            JoinCourseClickListener(this, bean).onClick(v)
        }
    }

    fun showShare(bean: ShareBean) {
        // Cached so that later share choices skip the fetch.
        shareBean = bean
        // No media means the copy-link choice asked for the data.
        if (shareMedia == null) ShareHelper.copyToClipboard(this, bean.data.url)
        else ShareHelper.shareRemoteImage(this, bean.data.title, bean.data.description, bean.data.url, bean.data.img, shareMedia)
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean = true

    override fun showToast(msg: String?) {
        AndroidUtils.showToast(this, msg)
    }

    /**
     * Guests are sent to login before the sheet opens. The WeChat choices store their medium and
     * go through shareWithBean; the copy choice uses the cached URL when there is one.
     */
    fun doShare(v: View) {
        if (UserSession.isGuest) {
            startLoginActivity()
            return
        }
        DialogHelper.showShareSheet(
            context = this,
            doWeiXin = { shareMedia = SHARE_MEDIA.WEIXIN; shareWithBean() },
            doWeiXinCircle = { shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE; shareWithBean() },
            doCopy = {
                if (shareBean != null) {
                    ShareHelper.copyToClipboard(this, shareBean?.data?.url)
                } else {
                    // Clearing the medium first makes showShare copy the link instead of reusing
                    // the medium of an earlier WeChat share.
                    shareMedia = null
                    presenter.loadShare()
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the adapter that PlayerClickListener registers under this same key, so the
        // player controller stops calling into the list of a closed screen.
        MusicPlayerController.removeProgressListener("ClassDetailAdapter")
    }

    override fun createPresenter(): ClassDetailPresenter = ClassDetailPresenter()
}
