/*
 * Drives the publishing screens under Robolectric against a running test server, then checks the
 * results through the same ApiRequests calls the app uses and through the local DraftRepository.
 * Each test first signs in as a teacher. It then opens an activity with the intent extras the app
 * passes (draft_id, courseId, pageType), feeds it pictures through the album callback, taps a
 * button and waits on TestServer.idleUntil for the screen to finish or a toast to appear. Titles
 * and texts carry System.nanoTime(), so each test can find its own row among the posts that
 * earlier tests left on the shared server.
 */
package com.dalrario.xnbs.ui.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.bean.ReleaseCGBean
import com.dalrario.xnbs.database.DraftRepository
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.common.Posts
import com.dalrario.xnbs.ui.common.Posts.COURSE
import com.dalrario.xnbs.ui.common.Posts.texts
import com.dalrario.xnbs.ui.detail.experience.ReleaseTiwenActivity
import com.dalrario.xnbs.ui.detail.head.PostCourseActivity
import com.dalrario.xnbs.ui.adapter.DraftAdapter
import com.dalrario.xnbs.ui.usermanager.DraftActivity
import com.hj.jwidget.picbucket.AlbumResultCallback
import com.hj.jwidget.picbucket.view.PicRecyclerView
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ext.view.DoubleClickGuard
import com.valtatia.tzlib.util.RxBus
import com.yanzhenjie.album.AlbumFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** Publishing a course post, the drafts box, asking and sharing an experience, pictures. */
@RunWith(RobolectricTestRunner::class)
class PublishTest {
    /**
     * Reads and writes the same draft table the screens use, so a draft inserted here is the one
     * PostCourseActivity loads by id and the drafts box lists.
     */
    private val drafts = DraftRepository()

    @Before
    fun logIn() = Posts.logInTeacher()

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first requests have started when this returns.
     */
    private inline fun <reified T : Activity> open(intent: Intent): T = Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** The post buttons ignore a second tap within two seconds, also across tests. */
    private fun Activity.tap(id: Int) {
        // setLong with a null receiver writes a static field; zeroing it makes the next tap look
        // long after the last one, so the guard never swallows it.
        DoubleClickGuard::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        findViewById<View>(id).performClick()
    }

    /** What the album hands back when the user picks [count] pictures (of widths 40, 80, …) from the phone. */
    private fun Activity.pickPicture(count: Int = 1) {
        // Each picture is a real JPEG in the cache directory, and the width 40·n makes the
        // pictures differ in bytes: count 3 gives widths 40, 80 and 120, which the three-picture
        // test needs to see three distinct stored files. The nanoTime name stops one file from
        // overwriting another.
        val picked = ArrayList((1..count).map { n ->
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo${System.nanoTime()}.jpg")
            file.outputStream().use { Bitmap.createBitmap(40 * n, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            AlbumFile().apply { path = file.path }
        })
        val picker = findViewById<PicRecyclerView>(R.id.picRecycler)
        // Calling the album's result callback directly hands the files to the picker as if they
        // had been chosen on the album screen.
        AlbumResultCallback(picker.albumHelper, 9).onAction(picked)
    }

    /**
     * Must be called before the action under test; it returns the live list, so every string
     * posted on [tag] afterwards is appended and can be compared once the screen finishes.
     */
    private fun events(tag: String) = mutableListOf<String>().also { list -> RxBus.register<String>(tag).subscribe { list += it } }

    /**
     * The tests read the third argument back as course_name, and they pass saved.id as draft_id
     * right after insert, so they depend on insert filling in the id.
     */
    private fun draft(title: String, course: String = COURSE, pictures: String = "") =
        ReleaseCGBean(null, UserSession.userId, title, course, "正文", pictures, "http://audio.example/r_75.mp3").also { drafts.insert(it) }

    /** One picture stored by the replacement server, under the name the app gave it. */
    private fun uploaded(url: String) = url.matches(Regex("http://[^,]+/files/[^,]+/picbox\\d+\\.jpg"))

    @Test
    fun publishesAPostFromADraftWithAnUploadedPicture() {
        val saved = draft("沟通第${System.nanoTime()}讲")
        val refreshed = events("ClassesFragmentCustom")
        // Opening by draft_id fills the form from the stored draft, as the course-name check below
        // shows.
        val screen = open<PostCourseActivity>(Intent().putExtra("draft_id", saved.id))
        assertEquals(saved.course_name, screen.findViewById<EditText>(R.id.et_course_name).text.toString())

        screen.pickPicture()
        screen.tap(R.id.release)
        // Waiting for isFinishing is what lets the assertions below see the toast, the refresh
        // event and the stored post.
        TestServer.idleUntil { screen.isFinishing }

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        // Exactly one refresh is expected on that tag, so a second post of the event would fail
        // here.
        assertEquals(listOf("刷新"), refreshed)
        // Publishing removes the draft from the repository.
        assertNull(drafts.findDraft(saved.id))
        // The first page of COURSE's dynamics is searched by title because other tests post to the
        // same course.
        val row = Posts.rows(ApiRequests.getCourseDynamics(COURSE, 1)).first { it.getString("title") == saved.course_name }
        assertEquals(listOf("正文", "http://audio.example/r_75.mp3"), listOf(row.getString("content"), row.getString("radio")))
        // The field holds one stored URL, not the local cache path the picture was picked from.
        assertTrue(uploaded(row.getString("pictures")))
    }

    @Test
    fun picturesPickedTogetherAreEachUploaded() {
        val saved = draft("三张图${System.nanoTime()}")
        val screen = open<PostCourseActivity>(Intent().putExtra("draft_id", saved.id))
        screen.pickPicture(3)
        screen.tap(R.id.release)
        TestServer.idleUntil { screen.isFinishing }

        val row = Posts.rows(ApiRequests.getCourseDynamics(COURSE, 1)).first { it.getString("title") == saved.course_name }
        // The stored field is a comma-joined list, so each piece is matched on its own.
        val pictures = row.getString("pictures").split(",")
        assertTrue(pictures.all { uploaded(it) })
        // Three different pictures are stored, none twice.
        assertEquals(3, pictures.map { URL(it).readBytes().toList() }.toSet().size)
    }

    @Test
    fun savingTheDraftAgainKeepsItsUploadedPicture() {
        val saved = draft("草稿")
        val screen = open<PostCourseActivity>(Intent().putExtra("draft_id", saved.id))
        screen.findViewById<EditText>(R.id.content).setText("改过的正文")
        screen.pickPicture()
        // btn_draft saves the draft instead of publishing it, and the picked picture is still
        // uploaded.
        screen.tap(R.id.btn_draft)
        TestServer.idleUntil { screen.isFinishing }

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // single() expects the save to update the opened draft in place rather than add a second
        // one, and the id check confirms which row it is.
        val stored = drafts.listDrafts(0).single()
        assertEquals(listOf(saved.id, "改过的正文"), listOf(stored.id, stored.content))
        // The draft keeps the uploaded URL, not the cache path.
        assertTrue(uploaded(stored.pictures))
    }

    @Test
    fun aDraftsPictureRemovedBeforePublishingIsNotSent() {
        // The draft starts with one picture URL, so the picker shows one row for it.
        val saved = ReleaseCGBean(null, UserSession.userId, "去图第${System.nanoTime()}讲", COURSE, "正文", "http://pic.example/old.jpg", "http://audio.example/r_75.mp3")
            .also { drafts.insert(it) }
        val screen = open<PostCourseActivity>(Intent().putExtra("draft_id", saved.id))
        // Space.row lays the picker out so that row 0 has a view whose delete button can be
        // clicked.
        Space.row(screen.findViewById(R.id.picRecycler), 0).findViewById<View>(R.id.picbuckDelete).performClick()
        screen.tap(R.id.release)
        TestServer.idleUntil { screen.isFinishing }

        val row = Posts.rows(ApiRequests.getCourseDynamics(COURSE, 1)).first { it.getString("title") == saved.course_name }
        // After the delete, an empty string reaches the server instead of the old URL.
        assertEquals("", row.getString("pictures"))
    }

    @Test
    fun postNeedsTitleAndAudioAndShowsTheServersRefusal() {
        // Opened with courseId and no draft, the form starts empty.
        val empty = open<PostCourseActivity>(Intent().putExtra("courseId", COURSE))
        // These checks run before any request, so the toast is there at once without waiting, and
        // the title is checked before the audio.
        empty.tap(R.id.release)
        assertEquals("课程名不得为空", ShadowToast.getTextOfLatestToast())
        empty.findViewById<EditText>(R.id.et_course_name).setText("只有标题")
        empty.tap(R.id.release)
        assertEquals("音频不得为空", ShadowToast.getTextOfLatestToast())

        // A draft for a course id the server doesn't know passes the local checks, so the request
        // reaches the server.
        val elsewhere = open<PostCourseActivity>(Intent().putExtra("draft_id", draft("别的课", "999").id))
        elsewhere.tap(R.id.release)
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "课程不存在" }
        // On refusal the screen shows the server's message and stays open.
        assertFalse(elsewhere.isFinishing)
    }

    @Test
    fun draftsBoxPagesByTenOpensADraftAndDeletesOne() {
        // Eleven drafts, one more than a page. Only draft 2 has a picture, so only its row should
        // show one.
        val all = (1..11).map { draft("草稿$it", pictures = if (it == 2) "http://pictures.example/a.jpg" else "") }
        val box = open<DraftActivity>(Intent())
        val list = box.findViewById<RecyclerView>(R.id.recyclerView)
        // Drafts load asynchronously, so the test waits until the first rows are laid out.
        TestServer.idleUntil { list.childCount > 0 }
        // Only the first ten drafts are loaded at first.
        assertEquals(10, list.adapter!!.itemCount)
        assertTrue(texts(list.getChildAt(0)).containsAll(listOf("草稿1", "正文")))
        // Draft 2's row, bound to draft 1 (no picture) as a recycled row is, shows no picture.
        val adapter = list.adapter as DraftAdapter
        val pictured = list.findViewHolderForAdapterPosition(1) as BaseViewHolder
        assertEquals(View.VISIBLE, pictured.getView<View>(R.id.iv_picture).visibility)
        adapter.bindViewHolder(pictured, 0)
        assertNotEquals(View.VISIBLE, pictured.getView<View>(R.id.iv_picture).visibility)
        // Rebinds position 1 to its own draft so the row is correct for the rest of the test.
        adapter.bindViewHolder(pictured, 1)

        list.scrollToPosition(9)
        // Waits until the list sits at its bottom, where the load-more gesture applies.
        TestServer.idleUntil { !list.canScrollVertically(1) }
        val layout = box.findViewById<View>(R.id.smartlayout)
        val time = SystemClock.uptimeMillis()
        // A drag from y 600 to y 100, with one shared down time, is an upward swipe at the end of
        // the list that makes the layout load the next page; 11 is the first 10 plus the one draft
        // left.
        listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 100f).forEach { (action, y) ->
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
        }
        assertEquals(11, list.adapter!!.itemCount)

        list.scrollToPosition(0)
        // After scrolling back, the first child must show draft 1 again before its content is
        // clicked.
        TestServer.idleUntil { list.getChildAt(0) != null && texts(list.getChildAt(0)).contains("草稿1") }
        list.getChildAt(0).findViewById<View>(R.id.content).performClick()
        // nextStartedActivity returns the intent the click started, without launching that
        // activity.
        val next = shadowOf(box).nextStartedActivity
        assertEquals(PostCourseActivity::class.java.name, next.component!!.className)
        // The draft id travels as a Long extra; -1 would mean it was missing.
        assertEquals(all[0].id, next.getLongExtra("draft_id", -1))
        // right_menu_2 deletes the row: the adapter drops from eleven rows to ten and the draft
        // leaves the database.
        list.getChildAt(0).findViewById<View>(R.id.right_menu_2).performClick()
        assertEquals(10, list.adapter!!.itemCount)
        assertNull(drafts.findDraft(all[0].id))
    }

    @Test
    fun asksAQuestionAndSharesAnExperienceWithAPicture() {
        // Both publishes below post on this tag, so two events are expected at the end.
        val refreshed = events("BookReviewFragment")
        val question = "提问${System.nanoTime()}"
        // pageType 0 makes the screen the question form, as its title confirms; pageType 1 below
        // makes it the experience form.
        val ask = open<ReleaseTiwenActivity>(Intent().putExtra("courseId", COURSE).putExtra("pageType", 0))
        assertEquals("提问", ask.findViewById<TitleBar>(R.id.commonTitleBar).tvCommonTitle.text)
        ask.findViewById<EditText>(R.id.content).setText(question)
        // On this screen the title bar's right view is the submit action.
        ask.findViewById<TitleBar>(R.id.commonTitleBar).rightView.performClick()
        TestServer.idleUntil { ask.isFinishing }
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast())
        // The new question shows up among the course's unanswered questions.
        assertTrue(Posts.rows(ApiRequests.getNoAnswerQuestions(COURSE, 1)).any { it.getString("question_des") == question })

        val experience = "心得${System.nanoTime()}"
        val share = open<ReleaseTiwenActivity>(Intent().putExtra("courseId", COURSE).putExtra("pageType", 1))
        share.findViewById<EditText>(R.id.content).setText(experience)
        share.pickPicture()
        share.findViewById<TitleBar>(R.id.commonTitleBar).rightView.performClick()
        TestServer.idleUntil { share.isFinishing }
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("刷新", "刷新"), refreshed)
        // The experience list is read through the generic sendRequest with its path, and a limit
        // of 99 keeps the new row on the first page.
        val row = Posts.rows(ApiRequests.sendRequest(java.util.WeakHashMap(mapOf("courseId" to COURSE, "page" to 1, "limit" to 99)), "course/experience/list"))
            .first { it.getString("content") == experience }
        assertTrue(uploaded(row.getString("pictures")))
    }

    @Test
    fun emptyTextIsRefusedAndTheServersMessageShown() {
        // Course "999" is unknown to the server, so only the local empty-text check can pass.
        val screen = open<ReleaseTiwenActivity>(Intent().putExtra("courseId", "999").putExtra("pageType", 1))
        screen.findViewById<TitleBar>(R.id.commonTitleBar).rightView.performClick()
        // Refused locally, before any request is made.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.content).setText("没有这门课")
        screen.findViewById<TitleBar>(R.id.commonTitleBar).rightView.performClick()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "课程不存在" }
        // The screen stays open after the server's refusal.
        assertFalse(screen.isFinishing)
    }
}
