/*
 * Robolectric tests of the course space screen (DetailsEasyStatueActivity), its tabs, the post
 * menu and the essence page, run against the test server. Courses, posts, questions and
 * experiences are created with direct API calls. The session is switched between creator and
 * student with Space.signUp and signIn before a screen opens, because the screen acts on the user
 * signed in at that time. tab() moves the ViewPager and waits for the page fragment and its data
 * count, and menu() opens a row's popup and taps one entry. Reloads come from RxBus events, a pull
 * gesture or autoRefresh, and are awaited by data size.
 */
package com.dalrario.xnbs.ui.detail

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.TestServer.call
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.api.BaseParam
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.common.FinalDetailsActivity
import com.dalrario.xnbs.ui.common.Posts
import com.dalrario.xnbs.ui.common.FinalDetailsForAskMeActivity
import com.dalrario.xnbs.ui.detail.Space.row
import com.dalrario.xnbs.ui.detail.experience.ReleaseTiwenActivity
import com.dalrario.xnbs.ui.detail.fragment.AnswerFragment
import com.dalrario.xnbs.ui.detail.fragment.AskmeFragment
import com.dalrario.xnbs.ui.detail.fragment.BookReviewFragment
import com.dalrario.xnbs.ui.detail.fragment.ClassesFragment
import com.dalrario.xnbs.ui.detail.head.EssenceActivity
import com.dalrario.xnbs.ui.detail.head.PostCourseActivity
import com.dalrario.xnbs.ui.detail.more.HisClassesActivity
import com.dalrario.xnbs.ui.detail.more.MoreActivity
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.util.RxBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.WeakHashMap

/** The course space, its four tabs, the post menu and the essence page. */
@RunWith(RobolectricTestRunner::class)
class CourseSpaceTest {

    @Before
    fun setUp() {
        TestServer.start()
    }

    private fun open(courseId: String): DetailsEasyStatueActivity {
        val space = Robolectric.buildActivity(DetailsEasyStatueActivity::class.java, Intent().putExtra("courseId", courseId)).setup().get()
        // The pager adapter is set only after the course has loaded, so a non-null adapter marks a
        // ready screen.
        TestServer.idleUntil { space.findViewById<ViewPager>(R.id.viewpager).adapter != null }
        return space
    }

    /** Shows tab [index] and waits for its list to hold [count] rows. */
    private inline fun <reified F : Fragment> tab(space: DetailsEasyStatueActivity, index: Int, count: Int): RecyclerView {
        // Setting the page makes the pager create its fragment, which the next wait looks for by
        // type.
        space.findViewById<ViewPager>(R.id.viewpager).currentItem = index
        TestServer.idleUntil { space.supportFragmentManager.fragments.any { it is F } }
        val fragment = space.supportFragmentManager.fragments.filterIsInstance<F>().single()
        // The wait also covers a fragment whose view or adapter is not created yet, because the
        // chain yields false until both exist.
        TestServer.idleUntil { fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.let { (it as BaseQuickAdapter<*, *>).data.size == count } == true }
        return fragment.requireView().findViewById(R.id.recyclerView)
    }

    /**
     * Each call takes the next launched screen from the application shadow, so every tap's launch
     * is checked exactly once.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun ask(courseId: String, text: String) =
        call(ApiRequests.sendRequest(WeakHashMap(mapOf("courseId" to courseId, "questionDes" to text)), BaseParam.add_question))

    /** Taps an entry of the "更多" menu of [row]. */
    private fun menu(row: View, entry: Int): View {
        // viewLeft opens the row's menu as a popup window, read back as the latest one shown.
        row.findViewById<View>(R.id.viewLeft).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<View>(entry).performClick()
        return popup
    }

    @Test
    fun aStudentOpensTheSpaceAndItsButtons() {
        val courseId = Space.newCourse("13600090101", "表达训练营")
        // The teacher id is read right after newCourse, while the creator is still signed in.
        val teacher = UserSession.userId
        Space.signUp("13600090102")
        val space = open(courseId)

        assertEquals("表达训练营", space.findViewById<TextView>(R.id.titles).text.toString())
        // A student sees three pages; the creator gets a fourth.
        assertEquals(3, space.findViewById<ViewPager>(R.id.viewpager).adapter!!.count)
        assertEquals("心得", space.findViewById<TextView>(R.id.xinde_text).text.toString())
        space.findViewById<View>(R.id.tiwen).performClick()
        // The ask button opens ReleaseTiwenActivity with pageType 0, and the experience button
        // opens it with pageType 1.
        started().let { assertEquals(ReleaseTiwenActivity::class.java.name, it.component!!.className); assertEquals(0, it.getIntExtra("pageType", -1)) }
        space.findViewById<View>(R.id.xinde).performClick()
        assertEquals(1, started().getIntExtra("pageType", -1))
        space.findViewById<View>(R.id.jinghua).performClick()
        // A student opens the essence page with isCreate false.
        started().let { assertEquals(EssenceActivity::class.java.name, it.component!!.className); assertFalse(it.getBooleanExtra("isCreate", true)) }
        space.findViewById<View>(R.id.ava).performClick()
        started().let { assertEquals(HisClassesActivity::class.java.name, it.component!!.className); assertEquals(teacher, it.getStringExtra("userId")) }
        space.findViewById<View>(R.id.head_img).performClick()
        started().let { assertEquals(MoreActivity::class.java.name, it.component!!.className); assertEquals(courseId, it.getStringExtra("courseId")) }
    }

    @Test
    fun theCreatorAnswersWaitingQuestionsAndPosts() {
        val courseId = Space.newCourse("13600090201", "创作者课程")
        Space.signUp("13600090202")
        // The question is asked as the student, so the creator finds it waiting after signing in.
        ask(courseId, "怎么开口")
        Space.signIn("13600090201")
        val space = open(courseId)

        // The creator has no ask button, and the experience button turns into the course-posting
        // entry.
        assertEquals(View.GONE, space.findViewById<View>(R.id.tiwen).visibility)
        assertEquals("发表课程", space.findViewById<TextView>(R.id.xinde_text).text.toString())
        space.findViewById<View>(R.id.xinde).performClick()
        assertEquals(PostCourseActivity::class.java.name, started().component!!.className)
        // The creator's waiting questions are on the fourth page, index 3.
        val waiting = tab<AskmeFragment>(space, 3, 1)
        // The waiting row prefixes the question text.
        assertEquals("向你提问  \n怎么开口", row(waiting, 0).text(R.id.tv_answer))
        row(waiting, 0).performClick()
        started().let { assertEquals(FinalDetailsForAskMeActivity::class.java.name, it.component!!.className); assertEquals(courseId, it.getStringExtra("courseId")) }
    }

    @Test
    fun anUnknownCourseShowsTheServerMessage() {
        Space.signUp("13600090301")
        // No course has this id, so the server's message is shown as a toast.
        Robolectric.buildActivity(DetailsEasyStatueActivity::class.java, Intent().putExtra("courseId", "987654")).setup()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "课程不存在" }
    }

    @Test
    fun postsTabLikesOpensAndRefreshesAfterPublishing() {
        val courseId = Space.newCourse("13600090401", "帖子课程")
        call(ApiRequests.addDynamic(courseId, "第一课", "开场白", null, null))
        Space.signUp("13600090402")
        val posts = tab<ClassesFragment>(open(courseId), 0, 1)

        assertEquals("开场白", row(posts, 0).text(R.id.tv_answer))
        row(posts, 0).findViewById<View>(R.id.zan).performClick()
        // The like label flips once the server accepts the like.
        TestServer.idleUntil { row(posts, 0).text(R.id.tvDianZan) == "取消点赞" }
        row(posts, 0).findViewById<View>(R.id.pinglun).performClick()
        // Post rows open the detail with type 0, answers with type 1 and experiences with type 2.
        started().let { assertEquals(FinalDetailsActivity::class.java.name, it.component!!.className); assertEquals(0, it.getIntExtra("type", -1)) }

        Space.signIn("13600090401")
        // The second post is added as the creator, and the RxBus event tagged for the posts
        // fragment reloads the same list to two rows.
        call(ApiRequests.addDynamic(courseId, "第二课", "续篇", null, null))
        RxBus.post("ClassesFragmentCustom", "refresh")
        TestServer.idleUntil { (posts.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
    }

    @Test
    fun theCreatorsPostMenuCollectsSetsEssenceSticksAndDeletes() {
        val courseId = Space.newCourse("13600090501", "菜单课程")
        call(ApiRequests.addDynamic(courseId, "第一课", "开场白", null, null))
        val posts = tab<ClassesFragment>(open(courseId), 0, 1)

        // The popup is built before the tap, so its label shows the state before collecting; the
        // next menu shows the collected label.
        assertEquals("加入收藏", menu(row(posts, 0), R.id.ll_collection).text(R.id.tv_collection))
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        assertEquals("已收藏", menu(row(posts, 0), R.id.ll_jinhua).text(R.id.tv_collection))
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "精华设置成功" }
        menu(row(posts, 0), R.id.ll_zhiding)
        // Pinning shows the top flag on the row.
        TestServer.idleUntil { row(posts, 0).findViewById<View>(R.id.zhiding_flag).visibility == View.VISIBLE }
        menu(row(posts, 0), R.id.ll_delete)
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "删除成功" }
        // Deleting the only post leaves the data empty.
        assertEquals(0, (posts.adapter as BaseQuickAdapter<*, *>).data.size)
    }

    @Test
    fun questionsTabShowsAnswersLikesAndOpens() {
        val courseId = Space.newCourse("13600090601", "问答课程")
        Space.signUp("13600090602")
        ask(courseId, "如何破冰")
        Space.signIn("13600090601")
        // The creator reads the first waiting question's id and answers it with text only, with no
        // voice.
        val question = JSONObject(call(ApiRequests.getNoAnswerQuestions(courseId, 1))).getJSONArray("data").getJSONObject(0).get("question_id")
        call(ApiRequests.answerQuestion(question.toString(), null, "先微笑", null))
        Space.signIn("13600090602")
        // Answered questions appear on the second page, index 1.
        val answers = tab<AnswerFragment>(open(courseId), 1, 1)

        assertEquals("先微笑", row(answers, 0).text(R.id.tv_answer))
        row(answers, 0).findViewById<View>(R.id.zan).performClick()
        TestServer.idleUntil { row(answers, 0).text(R.id.tvDianZan) == "取消点赞" }
        row(answers, 0).performClick()
        assertEquals(1, started().getIntExtra("type", -1))
    }

    @Test
    fun experiencesTabLikesAndCollectsByTheExperienceId() {
        val courseId = Space.newCourse("13600090701", "心得课程")
        Space.signUp("13600090702")
        // The experience is posted as the student.
        call(ApiRequests.sendRequest(WeakHashMap(mapOf("courseId" to courseId, "content" to "收获很多")), BaseParam.add_xinde))
        val experiences = tab<BookReviewFragment>(open(courseId), 2, 1)

        assertEquals("收获很多", row(experiences, 0).text(R.id.tv_answer))
        row(experiences, 0).findViewById<View>(R.id.zan).performClick()
        TestServer.idleUntil { row(experiences, 0).text(R.id.tvDianZan) == "取消点赞" }
        val popup = menu(row(experiences, 0), R.id.ll_collection)
        // A student's menu on an experience hides the essence entry.
        assertEquals(View.GONE, popup.findViewById<View>(R.id.ll_jinhua).visibility)
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        row(experiences, 0).performClick()
        assertEquals(2, started().getIntExtra("type", -1))

        // The creator's 置顶 reloads the tab from page 1, in place of the rows shown, the pinned one first.
        call(ApiRequests.sendRequest(WeakHashMap(mapOf("courseId" to courseId, "content" to "再读一遍")), BaseParam.add_xinde))
        Space.signIn("13600090701")
        val asCreator = tab<BookReviewFragment>(open(courseId), 2, 2)
        var reloaded = false
        // onChanged fires on a whole-list change, not on item inserts, so it marks the full reload
        // from page 1.
        asCreator.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reloaded = true }
        })
        // Row 1 is the older experience; after pinning, it comes first.
        menu(row(asCreator, 1), R.id.ll_zhiding)
        TestServer.idleUntil { reloaded }
        assertEquals(2, (asCreator.adapter as BaseQuickAdapter<*, *>).data.size)
        assertEquals("收获很多", row(asCreator, 0).text(R.id.tv_answer))
    }

    @Test
    fun aReloadedRowShowsItsOwnVoiceAndPictures() {
        val courseId = Space.newCourse("13600090901", "重载课程")
        // The first post carries a voice address, so its row shows a player that the rebinding
        // checks depend on.
        call(ApiRequests.addDynamic(courseId, "第一课", "有声", null, "http://audio.example/lesson_65.mp3"))
        call(ApiRequests.sendRequest(WeakHashMap(mapOf("courseId" to courseId, "content" to "无图")), BaseParam.add_xinde))
        val space = open(courseId)
        val posts = tab<ClassesFragment>(space, 0, 1)
        assertEquals("第一课", row(posts, 0).text(R.id.tvClassTitle))

        // The newest row, without voice, is bound to the row that played 第一课.
        call(ApiRequests.addDynamic(courseId, "第二课", "无声", null, null))
        RxBus.post("ClassesFragmentCustom", "refresh")
        TestServer.idleUntil { (posts.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        // After the reload the newest post sits in row 0, and its voice view must be hidden.
        assertEquals(View.GONE, row(posts, 0).findViewById<View>(R.id.class_answer_voice).visibility)

        // The newest experience, with pictures, is bound to the row that had none.
        val experiences = tab<BookReviewFragment>(space, 2, 1)
        assertEquals(View.GONE, row(experiences, 0).findViewById<View>(R.id.answer_nice9_image).visibility)
        call(ApiRequests.sendRequest(WeakHashMap(mapOf("courseId" to courseId, "content" to "有图", "pictures" to "http://pics.example/a.jpg")), BaseParam.add_xinde))
        RxBus.post("BookReviewFragment", "refresh")
        TestServer.idleUntil { (experiences.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        assertEquals(View.VISIBLE, row(experiences, 0).findViewById<View>(R.id.answer_nice9_image).visibility)

        // The essence page: the newest essence post, without voice, is bound to the row of 第一课.
        val (second, first) = JSONObject(call(ApiRequests.getCourseDynamics(courseId, 1))).getJSONObject("data").getJSONArray("list")
            .let { listOf(it.getJSONObject(0).get("dynamic_id").toString(), it.getJSONObject(1).get("dynamic_id").toString()) }
        // At first only the older post is essence, so the page shows one row.
        call(ApiRequests.setEssence("dynamicId", first))
        val essence = Robolectric.buildActivity(EssenceActivity::class.java, Intent().putExtra("courseId", courseId)).setup().get()
        val list = essence.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.idleUntil { (list.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        assertEquals("第一课", row(list, 0).text(R.id.tvClassTitle))
        call(ApiRequests.setEssence("dynamicId", second))
        val time = SystemClock.uptimeMillis()
        // A downward drag from y 100 to 600 on the refresh layout pulls to refresh, which reloads
        // the essence list.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 600f).forEach { (action, y) ->
            essence.findViewById<View>(R.id.smartlayout).dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
        }
        TestServer.idleUntil { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        // The newest essence post, which has no voice, hides its player.
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.answer_player_lay).visibility)
    }

    @Test
    fun aRefusedBlankExperienceLeavesTheTabAsItWas() {
        val courseId = Space.newCourse("13600090703", "空白心得课程")
        call(ApiRequests.sendRequest(WeakHashMap(mapOf("courseId" to courseId, "content" to "收获很多")), BaseParam.add_xinde))
        val share = Robolectric.buildActivity(ReleaseTiwenActivity::class.java,
            Intent().putExtra("courseId", courseId).putExtra("pageType", 1)).setup().get()
        // Whitespace-only content is refused with a toast when the title bar's right button sends
        // it.
        share.findViewById<EditText>(R.id.content).setText("   ")
        share.findViewById<TitleBar>(R.id.commonTitleBar).rightView.performClick()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "内容不能为空" }
        // The experience tab still shows only the earlier experience.
        assertEquals("收获很多", row(tab<BookReviewFragment>(open(courseId), 2, 1), 0).text(R.id.tv_answer))
    }

    @Test
    fun theEssencePageListsLikesAndOpensEssencePosts() {
        val courseId = Space.newCourse("13600090801", "精华课程")
        call(ApiRequests.addDynamic(courseId, "第一课", "精华内容", null, null))
        val post = JSONObject(call(ApiRequests.getCourseDynamics(courseId, 1))).getJSONObject("data").getJSONArray("list").getJSONObject(0).get("dynamic_id")
        // Setting essence is done as the creator before the student signs up.
        call(ApiRequests.setEssence("dynamicId", post.toString()))
        Space.signUp("13600090802")
        val essence = Robolectric.buildActivity(EssenceActivity::class.java, Intent().putExtra("courseId", courseId)).setup().get()
        val list = essence.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.idleUntil { (list.adapter as BaseQuickAdapter<*, *>).data.size == 1 }

        assertEquals("精华内容", row(list, 0).text(R.id.answer_content))
        row(list, 0).findViewById<View>(R.id.zan).performClick()
        TestServer.idleUntil { row(list, 0).text(R.id.tvDianZan) == "取消点赞" }
        row(list, 0).performClick()
        // An essence row opens the detail with isEssence 1.
        started().let { assertEquals(FinalDetailsActivity::class.java.name, it.component!!.className); assertEquals(1, it.getIntExtra("isEssence", 0)) }
    }

    @Test
    fun aRefreshedEssenceRowShowsThePicturesOfAnExperience() {
        val courseId = Space.newCourse("13600090803", "精华图片课程")
        Space.signUp("13600090804")
        val share = { content: String, pictures: String ->
            call(ApiRequests.sendRequest(WeakHashMap(mapOf("courseId" to courseId, "content" to content, "pictures" to pictures)), BaseParam.add_xinde))
        }
        share("没有图片", "")
        share("配了图片", "http://pic.example/one.jpg")
        // Contents are unique here, so they key the experience ids.
        val ids = Posts.rows(ApiRequests.sendRequest(WeakHashMap(mapOf("courseId" to courseId)), "course/experience/list"))
            .associate { it.getString("content") to it.get("experience_id").toString() }
        Space.signIn("13600090803")
        // Essence is set as the creator, after signing in again.
        call(ApiRequests.setEssence("experienceId", ids["没有图片"]))
        val essence = Robolectric.buildActivity(EssenceActivity::class.java, Intent().putExtra("courseId", courseId)).setup().get()
        val list = essence.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.idleUntil { (list.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        // An experience without pictures hides its picture grid.
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.grid).visibility)

        // The newer essence comes first, bound into the row that showed the one without pictures.
        call(ApiRequests.setEssence("experienceId", ids["配了图片"]))
        // autoRefresh reloads the list without a touch gesture.
        essence.findViewById<RefreshLayout>(R.id.smartlayout).autoRefresh()
        TestServer.idleUntil { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        assertEquals("配了图片", row(list, 0).text(R.id.answer_content))
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.grid).visibility)
    }
}
