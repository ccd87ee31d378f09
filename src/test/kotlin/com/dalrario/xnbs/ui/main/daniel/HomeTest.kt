/*
 * Covers the Home tab of the main screen and the screens it opens: ranking, banner, category
 * pages, all courses, the talk player and search, all against the seed course with id 2. `home()`
 * builds the main screen and waits for the ranking and the four category pages. It then clears the
 * queue of started activities, so each `opened` call sees only what the test's own taps started.
 * `MusicPlayerController` is global and outlives the screens, so `tearDown` removes its two
 * progress listeners and releases it after every test.
 */
package com.dalrario.xnbs.ui.main.daniel

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.bean.DakaTitleBean
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.activity.SearchActivity
import com.dalrario.xnbs.ui.classdetail.ClassDetailActivity
import com.dalrario.xnbs.ui.common.Posts
import com.dalrario.xnbs.ui.detail.DetailsEasyStatueActivity
import com.dalrario.xnbs.ui.detail.Space
import com.dalrario.xnbs.ui.detail.more.HisClassesActivity
import com.dalrario.xnbs.ui.login.LoginActivity
import com.dalrario.xnbs.ui.main.AllRankingListActivity
import com.dalrario.xnbs.ui.main.MainFragmentActivity
import com.dalrario.xnbs.ui.main.daniel.daka.AllDakaActivity
import com.dalrario.xnbs.ui.main.daniel.daka.DakaFragment
import com.dalrario.xnbs.ui.player.PlayerActivity
import com.dalrario.xnbs.widget.check.CheckItemUi
import com.hj.jwidget.banner.Banner
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.valtatia.tzlib.util.SpHelper
import com.valtatia.tzlib.widget.check.adapter.BaseCheckAdapter
import com.valtatia.tzlib.widget.check.adapter.CheckAdapter
import com.valtatia.tzlib.widget.check.ui.CheckRecyclerView
import com.valtatia.tzlib.widget.selection.CheckDataSelector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The Home tab, its blocks, the category pages, all courses, the ranking and search (seed course 2). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() {
        TestServer.start()
        // Tests start as a guest, which is why the talk test below is sent to login first.
        UserSession.clearSession()
    }

    @After
    fun tearDown() {
        // The global player outlives the screens of a test, as it outlives an app's.
        MusicPlayerController.removeProgressListener("PlayerActivity")
        // Both listener keys used by the screens are removed, so that no listener tied to this
        // test's views reaches the next test.
        MusicPlayerController.removeProgressListener("NiuTalkLayout")
        MusicPlayerController.release()
    }

    /** The next screen started, checked to be [screen]. */
    private fun opened(screen: Class<*>): Intent {
        // The application's shadow sees activities started from any context, fragments included.
        // Each call removes the intent it returns.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return intent
    }

    /** The Home tab of the main screen once its four requests have answered. */
    private fun home(): View {
        val main = Robolectric.buildActivity(MainFragmentActivity::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<DanielFragment>().single()
        // Four adapter pages means the category request has answered, and a non-empty
        // `rankingList` means the ranking has too.
        TestServer.idleUntil { home.rankingList.isNotEmpty() && home.view?.findViewById<ViewPager>(R.id.bigShotViewPager)?.adapter?.count == 4 }
        // Activities started while Home loaded are dropped, so the first `opened` call sees the
        // test's own tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        return home.requireView()
    }

    @Test
    fun theHomePageLoadsAndItsBannerAndRankingOpenTheCourse() {
        val home = home()
        assertEquals("从倾听到表达,三十讲学会职场沟通。", home.findViewById<TextView>(R.id.tvNiuTalkTips).text.toString())
        val row = Space.row(home.findViewById(R.id.rankView), 0)
        assertEquals("职场沟通三十讲", row.findViewById<TextView>(R.id.tvPaihangName).text.toString())
        row.performClick()
        assertEquals("2", opened(ClassDetailActivity::class.java).getStringExtra("courseId"))

        // The banner's first child is its pager. `instantiateItem` creates page 0 directly rather
        // than waiting for the banner to lay it out.
        val pager = home.findViewById<Banner>(R.id.banner).getChildAt(0) as ViewPager
        (pager.adapter!!.instantiateItem(pager, 0) as View).performClick()
        assertEquals("2", opened(ClassDetailActivity::class.java).getStringExtra("courseId"))

        home.findViewById<View>(R.id.check_all).performClick()
        // The captured intent is passed to the builder, so the ranking screen gets the same extras
        // as from the tap.
        val ranking = Robolectric.buildActivity(AllRankingListActivity::class.java, opened(AllRankingListActivity::class.java)).setup().get()
        val list = ranking.findViewById<RecyclerView>(R.id.recyclerView)
        // The whole ranking holds only the seed course.
        TestServer.idleUntil { list.adapter!!.itemCount == 1 }
        Space.row(list, 0).performClick()
        assertEquals("2", opened(ClassDetailActivity::class.java).getStringExtra("courseId"))
    }

    @Test
    fun aSecondRefreshKeepsTheCategoriesAndReloadsTheRanking() {
        val home = home()
        var reloaded = false
        // The observer is registered before refreshing, and `onChanged` fires on a whole-data
        // change, so `reloaded` shows the ranking was reloaded.
        home.findViewById<RecyclerView>(R.id.rankView).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reloaded = true }
        })
        val refresh = home.findViewById<SmartRefreshLayout>(R.id.smartlayout)
        refresh.autoRefresh()
        TestServer.idleUntil { reloaded && !refresh.isRefreshing }
        // After the refresh the categories are still the same four, in the same order and not
        // added twice.
        assertEquals(listOf("职场", "理财", "健康", "语言"), Posts.texts(home.findViewById(R.id.indicator)))
    }

    @Test
    fun niuTalkOpensItsCourseSpaceBehindTheLoginAndPlaysPausesAndResumes() {
        val lesson = "http://127.0.0.1:9/talk_60.mp3"
        // The URL is registered with `ShadowMediaPlayer` as 60000 ms long with no preparation
        // delay, so it plays without any network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lesson), ShadowMediaPlayer.MediaInfo(60000, 0))
        Posts.logInTeacher()
        TestServer.call(ApiRequests.addDynamic(Posts.COURSE, "牛说一", "内容", null, lesson))
        // The teacher posts the talk, then the session is cleared so Home is viewed as a guest.
        UserSession.clearSession()
        val home = home()
        assertEquals("牛说一", home.findViewById<TextView>(R.id.tvTalkTitle).text.toString())
        home.findViewById<View>(R.id.tvNiuTalkLook).performClick()
        opened(LoginActivity::class.java)
        // Signing up leaves a user signed in, so the same tap now opens the course space instead
        // of login.
        Space.signUp("13600071801")
        home.findViewById<View>(R.id.tvNiuTalkLook).performClick()
        assertEquals("2", opened(DetailsEasyStatueActivity::class.java).getStringExtra("courseId"))

        home.findViewById<View>(R.id.ivNiuTalkPlay).performClick()
        val player = opened(PlayerActivity::class.java)
        assertEquals("2", player.getStringExtra("courseId"))
        // Building the player screen with the captured intent is what starts playback.
        Robolectric.buildActivity(PlayerActivity::class.java, player).setup()
        TestServer.idleUntil { MusicPlayerController.isPlaying && MusicPlayerController.currentUrl == lesson }
        // Back on Home, the playing animation stands for the button: a tap pauses, another resumes.
        val playing = home.findViewById<View>(R.id.vpPlaying)
        assertEquals(View.VISIBLE, playing.visibility)
        playing.performClick()
        // Pausing takes effect at once. Resuming is awaited below.
        assertTrue(MusicPlayerController.isPaused)
        playing.performClick()
        TestServer.idleUntil { MusicPlayerController.isPlaying }
    }

    @Test
    fun aStoppedTalkRowStartsItsTrackAgain() {
        // The teacher hears all of a course's recordings, others only its first: the first here is the lesson the test above plays.
        val lesson = "http://127.0.0.1:9/talk_60.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lesson), ShadowMediaPlayer.MediaInfo(60000, 0))
        Posts.logInTeacher()
        TestServer.call(ApiRequests.addDynamic(Posts.COURSE, "牛说旧", "内容", null, lesson))
        TestServer.call(ApiRequests.addDynamic(Posts.COURSE, "牛说新", "内容", null, "http://127.0.0.1:9/talk_30.mp3"))
        val rows = home().findViewById<RecyclerView>(R.id.rlvTalk)
        Space.row(rows, 0).performClick()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, opened(PlayerActivity::class.java)).setup()
        TestServer.idleUntil { MusicPlayerController.isPlaying && MusicPlayerController.currentUrl == lesson }
        // Back on Home, the track is stopped (as the course space stops it).
        player.pause().stop().destroy()
        MusicPlayerController.stop()
        Space.row(rows, 0).performClick()
        // Tapping the row again opens the player with the same lesson URL.
        assertEquals(lesson, opened(PlayerActivity::class.java).getStringExtra("url"))
    }

    @Test
    fun aCategoryPageListsItsCoursesOrTheEmptyLayout() {
        val home = home()
        val main = home.context as MainFragmentActivity
        val pages = main.supportFragmentManager.fragments.filterIsInstance<DanielFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<DakaFragment>()
        // The category pages are told apart by their "id" argument. "1" is the page with the seed
        // course.
        val work = pages.single { it.arguments!!.getString("id") == "1" }
        val money = pages.single { it.arguments!!.getString("id") == "2" }
        // The page must be attached and have its view before `requireView` below, and its one
        // course must be loaded.
        TestServer.idleUntil { work.isAdded && work.view != null && work.dataList.size == 1 }
        val row = Space.row(work.requireView().findViewById(R.id.dakaView), 0)
        assertEquals("职场沟通三十讲", row.findViewById<TextView>(R.id.tvDakaTitle).text.toString())
        row.performClick()
        assertEquals("2", opened(ClassDetailActivity::class.java).getStringExtra("courseId"))
        // Selecting pager index 1 shows page "2", which only then loads.
        home.findViewById<ViewPager>(R.id.bigShotViewPager).currentItem = 1
        // The list is hidden behind the progress wheel until the answer is in.
        TestServer.idleUntil { money.view?.findViewById<RecyclerView>(R.id.dakaView)?.let { it.adapter?.itemCount == 1 && it.visibility == View.VISIBLE } == true }
        // The adapter holds one item while the data list is empty: that item is the empty-layout
        // row.
        assertEquals(0, money.dataList.size)
    }

    @Test
    fun allCoursesFilterByTheCheckedCategory() {
        home().findViewById<View>(R.id.tvDakaAll).performClick()
        val all = Robolectric.buildActivity(AllDakaActivity::class.java, opened(AllDakaActivity::class.java)).setup().get()
        val chips = all.findViewById<CheckRecyclerView>(R.id.checkRecycler)
        // Five chips: "全部" plus the four categories.
        TestServer.idleUntil { chips.adapter?.itemCount == 5 }
        val list = all.findViewById<RecyclerView>(R.id.recyclerView)
        // `mapNotNull` drops rows with no course title, such as the empty layout, so an empty
        // category yields an empty list.
        val courses = { (0 until list.adapter!!.itemCount).mapNotNull { Space.row(list, it).findViewById<TextView>(R.id.tvDakaTitle)?.text?.toString() } }

        val chip = { position: Int -> chips.findViewHolderForAdapterPosition(position)!!.itemView }
        // Shown, the checked "全部" chip loads every course; a chip then filters them.
        Space.row(chips, 0)
        TestServer.idleUntil { courses() == listOf("职场沟通三十讲") && !all.findViewById<SmartRefreshLayout>(R.id.smartlayout).isRefreshing }
        // Chip 2, the second category, has no courses. Chip 1 has the seed course, and the screen
        // then reports category id 1.
        chip(2).performClick()
        TestServer.idleUntil { courses().isEmpty() }
        chip(1).performClick()
        TestServer.idleUntil { courses() == listOf("职场沟通三十讲") }
        assertEquals(1, all.categoryId)
        Space.row(list, 0).performClick()
        assertEquals("2", opened(ClassDetailActivity::class.java).getStringExtra("courseId"))
    }

    /** The same chips set to multi-select: toggled chips stay checked, and listed once, when the list is bound again. */
    @Test
    fun multiSelectChipsKeepTheirChecksOnceAcrossARebind() {
        home().findViewById<View>(R.id.tvDakaAll).performClick()
        val all = Robolectric.buildActivity(AllDakaActivity::class.java, opened(AllDakaActivity::class.java)).setup().get()
        val chips = all.findViewById<CheckRecyclerView>(R.id.checkRecycler)
        TestServer.idleUntil { chips.adapter?.itemCount == 5 }
        @Suppress("UNCHECKED_CAST")
        val titles = (chips.adapter as CheckAdapter<DakaTitleBean>).data
        chips.setMultiSelect(true)
        // `setData` builds a new adapter in multi-select mode, so the adapter is read again below.
        chips.setData(CheckItemUi(), CheckDataSelector(titles))
        @Suppress("UNCHECKED_CAST")
        val adapter = chips.adapter as CheckAdapter<DakaTitleBean>
        var selected = listOf<String?>()
        adapter.selectionListener = object : BaseCheckAdapter.OnSelectionChangedListener<DakaTitleBean> {
            override fun onSelectionChanged(item: DakaTitleBean, selectedItems: MutableList<DakaTitleBean>) {
                selected = selectedItems.map { it.value }
            }
        }
        Space.row(chips, 1).performClick()
        Space.row(chips, 2).performClick()
        val names = titles.take(3).map { it.value }
        // Chip 0, "全部", starts checked, so after tapping chips 1 and 2 the selection is the first
        // three titles.
        assertEquals(names, selected)

        // A full rebind must leave the drawn state and the reported selection unchanged, with no
        // chip listed twice.
        adapter.notifyDataSetChanged()
        // Robolectric's shadow of a drawable records the resource it was created from, which
        // identifies the selected shape.
        val shape = { position: Int -> shadowOf(Space.row(chips, position).findViewById<View>(R.id.spectext).background).createdFromResId }
        assertEquals(R.drawable.it_spec_select_item_shape, shape(1))
        assertEquals(R.drawable.it_spec_select_item_shape, shape(2))
        assertEquals(names, selected)
    }

    @Test
    fun searchShowsTeachersAndCoursesKeepsHistoryAndOpensThem() {
        home().findViewById<View>(R.id.lin_search).performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, opened(SearchActivity::class.java)).setup().get()
        val box = search.findViewById<TextView>(R.id.search_content)
        val courses = search.findViewById<ListView>(R.id.about_kecheng_list)
        val teachers = search.findViewById<ListView>(R.id.about_daka_list)
        // Builds row 0 straight from the adapter, without needing the list laid out.
        val row = { list: ListView -> list.adapter.getView(0, null, list) }

        box.text = "沟通"
        TestServer.idleUntil { courses.adapter?.count == 1 }
        val name = row(courses).findViewById<TextView>(R.id.classes_name).text as Spanned
        val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        // The highlight starts where the query begins in the title: index 2 in "职场沟通三十讲".
        assertEquals("职场沟通三十讲".indexOf("沟通"), name.getSpanStart(span))
        assertEquals("没有找到\"沟通\"相关的大牛", search.findViewById<TextView>(R.id.nodata_daniu).text.toString())
        courses.performItemClick(row(courses), 0, 0)
        assertEquals("2", opened(ClassDetailActivity::class.java).getStringExtra("courseId"))

        box.text = "王"
        TestServer.idleUntil { teachers.adapter?.count == 1 && teachers.visibility == View.VISIBLE }
        assertEquals("没有找到\"王\"相关的课程", search.findViewById<TextView>(R.id.nodata_kecheng).text.toString())
        teachers.performItemClick(row(teachers), 0, 0)
        // The only teacher matching "王" has user id 1.
        assertEquals("1", opened(HisClassesActivity::class.java).getStringExtra("userId"))

        // Cleared, the box searches nothing and shows the history again.
        box.text = ""
        TestServer.idleUntil { search.findViewById<View>(R.id.search_his).visibility == View.VISIBLE }
        // History keeps the newest query first: "王" was searched after "沟通".
        assertEquals("{\"data\":[\"王\",\"沟通\"]}", SpHelper.getString("search_history", ""))
        val history = search.findViewById<ListView>(R.id.my_listview)
        // Deleting row 0 removes "王", leaving only "沟通".
        row(history).findViewById<View>(R.id.ivDelete).performClick()
        assertEquals("{\"data\":[\"沟通\"]}", SpHelper.getString("search_history", ""))
        // Tapping a history entry puts it back into the search box.
        history.performItemClick(row(history), 0, 0)
        assertEquals("沟通", box.text.toString())
    }
}
