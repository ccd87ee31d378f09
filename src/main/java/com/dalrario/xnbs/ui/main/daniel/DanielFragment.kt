/*
 * Shows a home tab built from a banner carousel, a talk card, a ranking list and a category pager
 * of DakaFragment pages. lazyLoad wires up the views and ends with autoRefresh, which makes
 * RefreshHandler call DanielPresenter.loadHomeData. The presenter then pushes results through
 * showBanners, showNiuTalk, showCategories and the public rankingList and rankAdapter. Views are
 * looked up through requireView() on each use, so these methods need the fragment's view to exist.
 */
package com.dalrario.xnbs.ui.main.daniel

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseFragment
import com.dalrario.xnbs.base.fragment.EmptyFragment
import com.dalrario.xnbs.bean.BannerBean
import com.dalrario.xnbs.bean.FragmentBean
import com.dalrario.xnbs.bean.IndexCategoryBean
import com.dalrario.xnbs.bean.NiuTalkBean
import com.dalrario.xnbs.bean.PaihangBean
import com.dalrario.xnbs.common.createEmptyView
import com.dalrario.xnbs.ui.adapter.FragmentAdapterForDaka
import com.dalrario.xnbs.ui.main.daniel.adapter.RankingAdapter
import com.dalrario.xnbs.ui.main.daniel.daka.DakaFragment
import com.dalrario.xnbs.ui.main.view.BannerImageHolder
import com.dalrario.xnbs.ui.main.view.NiuTalkLayout
import com.dalrario.xnbs.ui.view.AutoHeightViewPager
import com.dalrario.xnbs.widget.MultipleStatusView
import com.dalrario.xnbs.widget.indicator.ValtatiaIndicator
import com.hj.jwidget.banner.Banner
import com.hj.jwidget.banner.Transformer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.valtatia.tzlib.ui.DensityUtils.dipToPx
import com.valtatia.tzlib.ui.AndroidUtils.showToast
import com.valtatia.tzlib.widget.itemDecoration.SpaceItemDecoration

class DanielFragment : CustomBaseFragment<DanielFragment, DanielPresenter>() {

    /**
     * Banner
     */
    private fun initBanner() {
        requireView().findViewById<Banner>(R.id.banner)
            .setBannerViewHolder(BannerImageHolder())//自定义的视图holder
            .setBannerAnimation(Transformer.Scale)//页面切换动画
            .setBannerStyle(1)//设置指示器样式
            .setIndicatorRes(R.drawable.shape_point_normal_1, R.drawable.shape_point_selected_1)//设置指示器图片
            .setOnBannerClickListener(BannerClickHandler(this))//点击事件
    }

    private fun initListeners() {
        requireView().findViewById<TextView>(R.id.check_all).setOnClickListener(DanielRankingEntryListener(this))

        requireView().findViewById<AutoHeightViewPager>(R.id.bigShotViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // On each page change the pager is asked to lay out again, and the index is kept in
            // currentItem so showCategories can reselect the same page after a reload.
            override fun onPageSelected(position: Int) {
                requireView().findViewById<AutoHeightViewPager>(R.id.bigShotViewPager).requestLayout()
                currentItem = position
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        requireView().findViewById<LinearLayout>(R.id.lin_search).setOnClickListener(DanielSearchClickListener(this))

        requireView().findViewById<TextView>(R.id.tvDakaAll).setOnClickListener(DanielDakaClickListener(this))

        requireView().findViewById<SmartRefreshLayout>(R.id.smartlayout).setOnRefreshListener(RefreshHandler(this))

        // Starts the first load right away by firing RefreshHandler, as if the user had pulled
        // down.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartlayout).autoRefresh()
    }

    /**
     * 大牛排名
     */
    val rankingList: MutableList<PaihangBean.RankingListBean> = ArrayList()
    /**
     * Set in initRankView, with rankingList as its backing list; the presenter clears and refills
     * that list before calling notifyDataSetChanged here.
     */
    lateinit var rankAdapter: RankingAdapter
    private fun initRankView() {
        rankAdapter = RankingAdapter(rankingList)

        requireView().findViewById<RecyclerView>(R.id.rankView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rankView).adapter = rankAdapter
        requireView().findViewById<RecyclerView>(R.id.rankView).isNestedScrollingEnabled = false
        rankAdapter.setEmptyView(createEmptyView())
        // Both non-zero spacing arguments are 10dp converted to pixels, falling back to 0 when the
        // fragment has no context.
        requireView().findViewById<RecyclerView>(R.id.rankView).addItemDecoration(
                SpaceItemDecoration(
                    context?.let { dipToPx(it, 10) } ?: 0,
                    0,
                    context?.let { dipToPx(it, 10) } ?: 0,
                    0
                )
            )

        rankAdapter.setOnItemClickListener(DanielRankingItemClickListener(this))
    }

    /**
     * 选项卡
     */
    private var pagerAdapter: FragmentAdapterForDaka? = null
    private val fragmentBeans = ArrayList<FragmentBean>()//ViewPager集合
    /**
     * Last selected page index, updated by the pager listener and reapplied after categories are
     * reloaded.
     */
    private var currentItem:Int = 0
    /**
     * Replaces every category page: the old views are removed and a fresh adapter on the child
     * fragment manager is built from fragmentBeans.
     */
    fun showCategories(data: IndexCategoryBean) {
        val tempTitles = ArrayList<String>()
        fragmentBeans.clear()

        // An empty type list still yields one page, an EmptyFragment with id 0 and no title, so
        // tempTitles stays empty and the indicator gets no tabs.
        if (data.courseType.size == 0) {
            val emptyFragment = EmptyFragment()
            fragmentBeans.add(
                FragmentBean(
                    emptyFragment,
                    0,
                    ""
                )
            )
        } else {
            for (courseType in data.courseType) {
                // Each course type becomes a DakaFragment whose arguments carry the type id as a
                // string under "id", and the type's name becomes its tab title.
                val dakaFragment = DakaFragment()
                val bundle = Bundle()
                bundle.putString("id", courseType.course_type_id.toString())
                dakaFragment.arguments = bundle
                fragmentBeans.add(
                    FragmentBean(
                        dakaFragment,
                        courseType.course_type_id,
                        courseType.course_type_name
                    )
                )
                tempTitles.add(courseType.course_type_name)
            }
        }

        requireView().findViewById<AutoHeightViewPager>(R.id.bigShotViewPager).removeAllViews()

        pagerAdapter = FragmentAdapterForDaka(
            childFragmentManager,
            fragmentBeans
        )
        requireView().findViewById<AutoHeightViewPager>(R.id.bigShotViewPager).adapter = pagerAdapter
        requireView().findViewById<ValtatiaIndicator>(R.id.indicator).setData(tempTitles)
        requireView().findViewById<ValtatiaIndicator>(R.id.indicator)
            .setViewPager(requireView().findViewById<AutoHeightViewPager>(R.id.bigShotViewPager))
        // Adjust mode is on only for 3 to 5 titles: 4 categories turn it on, while 2 or 6 leave it
        // off.
        requireView().findViewById<ValtatiaIndicator>(R.id.indicator).setAdjustMode(tempTitles.size in 3..5)
        requireView().findViewById<ValtatiaIndicator>(R.id.indicator).bindNavigator()
        // The limit equals the page count, so ViewPager keeps every page loaded; with 4 categories
        // the limit is 4.
        requireView().findViewById<AutoHeightViewPager>(R.id.bigShotViewPager).offscreenPageLimit = pagerAdapter?.count ?: 0
        requireView().findViewById<AutoHeightViewPager>(R.id.bigShotViewPager).currentItem = currentItem
    }

    /**
     * 牛说
     */
    fun showNiuTalk(bean: NiuTalkBean) {
        requireView().findViewById<NiuTalkLayout>(R.id.talkLayout).setData(bean)
    }

    /**
     * The presenter's onError calls this; besides showing the message through the library helper,
     * it finishes the pull-to-refresh animation.
     */
    override fun showToast(info: String?) {
        showToast(this,info)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartlayout).finishRefresh()
    }

    /**
     * 轮播图数据
     */
    fun showBanners(bean: List<BannerBean>) {
        // Replaces the banner slides; BannerClickHandler later reads this same list by position.
        requireView().findViewById<Banner>(R.id.banner).update(bean)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_daniel
    }

    override fun getTitleBar(): View {
        return requireView().findViewById<FrameLayout>(R.id.tb_test_bar)
    }

    /**
     * Order matters: initRankView must come before initListeners, because initListeners ends with
     * autoRefresh, whose load writes into rankAdapter.
     */
    override fun lazyLoad() {
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatus).refresh()

        initBanner()
        initRankView()
        initListeners()

        requireView().findViewById<NiuTalkLayout>(R.id.talkLayout).fragmentName = this.javaClass.simpleName
    }

    override fun isImmersionEnabled(): Boolean {
        // Inverts the base class setting for this fragment.
        return !super.isImmersionEnabled()
    }

    override fun createPresenter(): DanielPresenter {
        return DanielPresenter()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Autoplay is only toggled once isLoaded() is true; becoming visible starts the carousel
        // and becoming hidden stops it.
        if (isLoaded()) {
            if (isVisibleToUser) {
                requireView().findViewById<Banner>(R.id.banner).startAutoPlay()
            } else {
                requireView().findViewById<Banner>(R.id.banner).stopAutoPlay()
            }
        }
    }
}
