/*
 * Drives the main screen's Dynamics tab under Robolectric. commentedPost builds a course on the
 * test server with one post and a student's comment on it, dynamicsTab opens the tab and returns
 * its pager and page views, and rows waits until a page's list holds a given number of items. The
 * feed page comes first and the messages page second, and the page the pager opens on depends on
 * who is signed in. commentedPost ends with the student signed in, so tests sign the teacher back
 * in when they need the teacher's view.
 */
package com.dalrario.xnbs.ui.dynamic

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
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
import com.dalrario.xnbs.ui.common.Posts.texts
import com.dalrario.xnbs.ui.detail.Space
import com.dalrario.xnbs.ui.dynamic.like.LikeActivity
import com.dalrario.xnbs.ui.dynamic.message.MessageFragment
import com.dalrario.xnbs.ui.dynamic.messageCenter.MessageCenterActivity
import com.dalrario.xnbs.ui.main.MainFragmentActivity
import com.dalrario.xnbs.ui.player.PlayerActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.WeakHashMap

/** The Dynamics tab's feed and its interaction messages. */
@RunWith(RobolectricTestRunner::class)
class DynamicsTabTest {

    @Before
    fun setUp() {
        TestServer.start()
    }

    /** Shows page [index], laying the pager out as a frame would. */
    private fun ViewPager.show(index: Int) {
        // Setting currentItem alone leaves the page unmeasured; the explicit measure and layout
        // make the pager lay out the chosen page in a frame of 1080 by 1800.
        currentItem = index
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1800)
    }

    /** A new teacher posts [title] with [audio] in a new course; [student] joins it and comments on the post. */
    private fun commentedPost(teacher: String, title: String, audio: String, student: String): Post {
        val course = Space.newCourse(teacher, "课$teacher")
        // Sent as the newly signed-up teacher, before the post is added.
        call(ApiRequests.certification(WeakHashMap(mapOf("type" to "1", "username" to "李明"))))
        call(ApiRequests.addDynamic(course, title, "今天讲倾听", "", audio))
        // The new course has exactly one dynamic, so single() finds the post, and the author's
        // name is read while the teacher is still the session user.
        val post = Post(course, Posts.rows(ApiRequests.getCourseDynamics(course, 1)).single().getString("dynamic_id"), UserSession.user!!.nickName)
        Space.signUp(student)
        // The student pays for the course and then comments as the signed-in user.
        Space.server.payOrder(student, course.toLong())
        call(ApiRequests.sendRequest(WeakHashMap(mapOf("dynamicId" to post.id, "content" to "讲得好")), BaseParam.release_pinglun))
        // On return the student, not the teacher, is signed in.
        return post
    }

    /**
     * A post's course id, dynamic id and the teacher's nickname.
     */
    private class Post(val course: String, val id: String, val author: String)

    /** The Dynamics tab of the main screen: its pager and the views of its pages (feed, messages). */
    private fun dynamicsTab(): Pair<ViewPager, List<View>> {
        val main = Robolectric.buildActivity(MainFragmentActivity::class.java).setup().get()
        main.findViewById<View>(R.id.main_tab_dynamic).performClick()
        /**
         * Tapping the tab adds exactly one MainDynamicFragment, and its pages are that fragment's
         * child fragments.
         */
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MainDynamicFragment>().single()
        /**
         * sortedBy on a Boolean puts false first, so the feed lands at index 0 and MessageFragment
         * at index 1; fragments without views are dropped.
         */
        val pages = { tab.childFragmentManager.fragments.sortedBy { it is MessageFragment }.mapNotNull { it.view } }
        TestServer.idleUntil { pages().size == 2 }
        return tab.requireView().findViewById<ViewPager>(R.id.dynamics_vp) to pages()
    }

    private fun rows(page: View, count: Int): RecyclerView {
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter is null until it is set, so the cast is nullable and the wait goes on until
        // the data size equals [count].
        TestServer.idleUntil { (list.adapter as BaseQuickAdapter<*, *>?)?.data?.size == count }
        return list
    }

    @Test
    fun aMemberSeesThePostsOfHisCourseAndOpensOneAndItsAudio() {
        // The audio URL points at the server's files and is what the player must receive.
        val audio = Space.server.baseUrl() + "files/lesson_65.mp3"
        val post = commentedPost("13600121000", "第一讲", audio, "13600121001")
        val (pager, pages) = dynamicsTab()
        // A course member starts on the feed page.
        assertEquals(0, pager.currentItem)
        // The feed shows the one post of the course the student joined.
        val row = Space.row(rows(pages[0], 1), 0)
        assertTrue(texts(row).containsAll(listOf(post.author, "今天讲倾听")))

        row.performClick()
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FinalDetailsActivity::class.java.name, detail.component!!.className)
        assertEquals(post.course, detail.getStringExtra("courseId"))
        // The post reaches the detail page as JSON in the course_dynamic extra.
        assertEquals("第一讲", JSONObject(detail.getStringExtra("course_dynamic")!!).getString("title"))

        // The row's player button opens the player with the post's audio URL.
        row.findViewById<View>(R.id.ll_class_player).performClick()
        val player = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(audio, player.getStringExtra("url"))
    }

    @Test
    fun aTeacherOpensOnMessagesReadsOneAndOpensTheLikesAndTheMessageCentre() {
        val post = commentedPost("13600121100", "第二讲", "", "13600121101")
        // The student, still signed in, also asks a question in the course.
        call(ApiRequests.sendRequest(WeakHashMap(mapOf("courseId" to post.course, "questionDes" to "怎么开口")), BaseParam.add_question))
        // Read before the teacher signs back in.
        val student = UserSession.user!!.nickName
        Space.signIn("13600121100")
        val (pager, pages) = dynamicsTab()
        // The teacher starts on the messages page.
        assertEquals(1, pager.currentItem)
        // The question, sent last, is row 0 and the comment is row 1.
        val list = rows(pages[1], 2)
        val question = Space.row(list, 0)
        assertTrue(texts(question).containsAll(listOf(student, "提问了:[问题]", "课13600121100", "怎么开口")))
        val comment = Space.row(list, 1)
        assertTrue(texts(comment).containsAll(listOf(student, "评论了:[课程]", "讲得好")))
        // The comment row has this background before it is opened.
        assertEquals(Color.parseColor("#F3FAFE"), (comment.background as ColorDrawable).color)

        comment.performClick()
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FinalDetailsActivity::class.java.name, detail.component!!.className)
        assertEquals("COURSE_DYNAMIC", detail.getStringExtra("objectType"))
        assertEquals(post.id, detail.getStringExtra("objectId"))
        // Opening the message marks it read on the server; index 1 of the server's list matches
        // row 1 of the page.
        TestServer.idleUntil { JSONObject(call(ApiRequests.getUserMessages(1))).getJSONArray("data").getJSONObject(1).getInt("read_status") == 1 }

        pages[1].findViewById<View>(R.id.like_layout).performClick()
        assertEquals(LikeActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        pages[1].findViewById<View>(R.id.rlMessageCenter).performClick()
        assertEquals(MessageCenterActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutASignedInUserNeitherPageLoads() {
        commentedPost("13600121200", "第三讲", "", "13600121201")
        Space.signIn("13600121200")
        // The teacher's token alone would be answered with the post and the comment.
        val token = UserSession.getToken()
        // Clearing and then restoring only the token leaves UserSession with a token but no user.
        UserSession.clearSession()
        UserSession.saveToken(token)
        val (pager, pages) = dynamicsTab()
        // Selects the messages page as well, so both lists are laid out.
        pager.show(1)
        // With no load to wait for, the looper is run twenty times with short pauses, giving any
        // request time to arrive.
        repeat(20) { TestServer.idleUntil { true }; Thread.sleep(10) }
        pages.forEach { assertEquals(0, (it.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data.size) }
    }
}
