/*
 * Shows a course detail page: a collapsing header with the avatar, course image and name, above a
 * ViewPager of course tabs. initViews reads courseId and requests share data; ShareInfoCallback
 * stores the result and then calls loadHeader, which onViewReady also calls. HeaderInfoCallback
 * fills createFlag, courseName and userId, then calls setupHeader and setupTabs, so share is
 * already set when the tab arguments are built. setupHeader computes scrollRange, which
 * AppBarOffsetListener reads to fade header views while scrolling.
 */
package com.dalrario.xnbs.ui.detail

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CommonFragmentPagerAdapter
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.ui.detail.fragment.AnswerFragment
import com.dalrario.xnbs.ui.detail.fragment.AskmeFragment
import com.dalrario.xnbs.ui.detail.fragment.BookReviewFragment
import com.dalrario.xnbs.ui.detail.fragment.ClassesFragment
import com.google.android.material.appbar.AppBarLayout
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ext.view.setBottomMargin
import com.valtatia.tzlib.ext.view.setHeight
import com.valtatia.tzlib.ext.view.setTopMargin
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.ui.DensityUtils
import kotlinx.android.synthetic.main.activity_easystatue.*

class DetailsEasyStatueActivity : CustomEasyBaseActivity() {

    // Height of the expanded header in pixels, set from 190dp in setupHeader.
    private var expandedHeight: Float = 0f
    // Action bar height in pixels; stays 0 if the theme attribute does not resolve.
    private var toolbarHeight: Int = 0
    // Distance over which the header collapses, used by AppBarOffsetListener as the divisor of its
    // alpha formulas.
    internal var scrollRange: Float = 0.toFloat()
    private val fragments = ArrayList<Fragment>()
    // Copied from currCreate of the header reply; the value 1 adds a fourth tab and hides the
    // tiwen button.
    var createFlag: Int = 0
        internal set
    internal var courseName: String? = null
    // Set by ShareInfoCallback; stays null when that request fails or its body does not parse, and
    // is then left out of the tab arguments.
    var share: ShareBean? = null
        internal set

    override fun getContentLayoutId(): Int =
        R.layout.activity_easystatue

    override fun onViewReady() {
        loadHeader()
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return true
    }

    var courseId: String = ""
        internal set
    var userId: String = ""
        internal set

    override fun initViews() {
        toolbar.setTopMargin(AndroidUtils.getStatusBarHeight(this))
        // A missing extra becomes an empty string, so requests built from courseId always receive
        // a non-null value.
        courseId = intent.getStringExtra("courseId") ?: ""
        loadShare()
    }

    internal fun setupTabs(image: String) {
        // One Bundle instance is given to every tab fragment, so all of them see the same
        // courseId, image, isCreate flag and share.
        val infoBundle = Bundle()
        infoBundle.putString("courseId", "$courseId")
        infoBundle.putString("courseImage", image)
        infoBundle.putBoolean("isCreate", createFlag == 1)
        share?.let {
            infoBundle.putSerializable("share", it)
        }
        // Tab titles are matched to fragments by position, so titles and fragments must be added
        // in the same order.
        val tabs = arrayListOf("课程", "问答", "学员心得")
        fragments.add(
            ClassesFragment().apply {
                arguments = infoBundle
            }
        )
        fragments.add(
            AnswerFragment().apply {
                arguments = infoBundle
            }
        )
        fragments.add(
            BookReviewFragment().apply {
                arguments = infoBundle
            }
        )
        // When createFlag is 1 there are four tabs, tiwen is hidden and the post label changes;
        // otherwise there are three tabs and tiwen is shown.
        if (createFlag == 1) {
            tabs.add("等你回答")
            fragments.add(
                AskmeFragment().apply {
                    arguments = infoBundle
                }
            )
            tiwen.setVisibility(View.GONE)
            xinde_text.text = "发表课程"
        } else {
            tiwen.setVisibility(View.VISIBLE)
            xinde_text.text = "心得"
        }

        // The off-screen page limit equals the fragment count, so every tab stays alive while the
        // user switches between them.
        viewpager.offscreenPageLimit = fragments.size
        val adapter = CommonFragmentPagerAdapter(supportFragmentManager, fragments)
        viewpager.adapter = adapter
        tiIndicator.setAdjustMode(true) // 自适应模式
        tiIndicator.setViewPager(viewpager)
        tiIndicator.setData(tabs)
        tiIndicator.bindNavigator()
    }

    internal fun loadHeader() {
        sendRequestWithClient(
            ApiRequests.getCourseById(courseId),
            HeaderInfoCallback(this)
        )
    }

    // Requests share data before the header; ShareInfoCallback calls loadHeader whether this
    // request succeeds or fails.
    private fun loadShare() {
        sendRequestWithClient(
            ApiRequests.getShareUrl(courseId),
            ShareInfoCallback(this)
        )
    }

    internal fun setupHeader(ava: String, bg: String) {
        val head_img = findViewById<ImageView>(R.id.head_img)
        val background_img = findViewById<ImageView>(R.id.background_img)
        val iv_search = findViewById<ImageView>(R.id.iv_search)
        iv_search.setOnClickListener(
            DetailSearchClickListener(
                this
            )
        )
        head_img.setOnClickListener(DetailMoreClickListener(this))
        expandedHeight = DensityUtils.dipToPx(this, 190).toFloat()
        val titles = findViewById<TextView>(R.id.titles)
        titles.text = courseName
        // A null name counts as length 0. Names longer than 15 characters get a 55dp viewRound, a
        // 15dp avatar margin and 17sp text; other names get 45dp, no avatar margin, 18sp text and
        // a 10dp title margin.
        if (courseName?.length ?: 0 > 15) {
            findViewById<View>(R.id.viewRound).setHeight(DensityUtils.dipToPx(this, 55))
            findViewById<CustomRoundImagView>(R.id.ava).setBottomMargin(
                DensityUtils.dipToPx(this, 15)
            )
            findViewById<TextView>(R.id.titles).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        } else {
            findViewById<View>(R.id.viewRound).setHeight(DensityUtils.dipToPx(this, 45))
            findViewById<CustomRoundImagView>(R.id.ava).setBottomMargin(
                DensityUtils.dipToPx(this, 0)
            )
            findViewById<TextView>(R.id.titles).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            findViewById<TextView>(R.id.titles).setBottomMargin(
                DensityUtils.dipToPx(this, 10)
            )
        }

        findViewById<CustomRoundImagView>(R.id.ava).setOnClickListener(
            DetailHisClassesClickListener(this)
        )
        findViewById<CustomRoundImagView>(R.id.ava).loadImage(ava)
        background_img.loadImage(bg)

        // Toolbar height comes from the theme's actionBarSize. For example, 56dp at density 3
        // gives 168px, and with expandedHeight at 570px scrollRange becomes 402px.
        val typedValue = TypedValue()
        if (application.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(
                typedValue.data,
                application.resources.displayMetrics
            )
        }
        // The offset listener is added only after scrollRange is computed, since its alpha
        // formulas divide by it.
        scrollRange = (expandedHeight - toolbarHeight)
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(AppBarOffsetListener(this))
        setSupportActionBar(toolbar)
        val mActionBar = supportActionBar
        mActionBar?.setDisplayHomeAsUpEnabled(false)
        findViewById<ImageView>(R.id.detail_back).setOnClickListener(DetailBackClickListener(this))
        // The collapsing layout's own title is a blank string drawn in fully transparent colors,
        // so it never shows over the titles and action_title views.
        collapsing_toolbar_layout.title = " "//设置收缩后Toolbar上的标题
        collapsing_toolbar_layout.setExpandedTitleColor(0x00000000) //设置展开后的标题的颜色
        collapsing_toolbar_layout.setCollapsedTitleTextColor(0x00000000)
        tiwen.setOnClickListener(
            DetailReleaseTiwenClickListener(this)
        )
        xinde.setOnClickListener(DetailPostClickListener(this))
        jinghua.setOnClickListener(DetailEssenceClickListener(this))
    }
}
