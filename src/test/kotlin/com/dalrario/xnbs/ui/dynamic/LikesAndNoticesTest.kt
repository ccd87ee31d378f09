/*
 * Drives the likes screen and the message centre through Robolectric against the test server,
 * checking what their lists show, how they page and how they clear the unread flags. Each test
 * first seeds data with direct API calls as one or more signed-in users. It then opens the screen
 * and waits until ten rows are bound. `pullUp` performs the load-more gesture, and `readStatus`
 * asks the server directly, so a flag's change proves the screen itself marked the items read.
 * `setUp` must run before any screen is built, because the screens send their requests as they are
 * created.
 */
package com.dalrario.xnbs.ui.dynamic

import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.TestServer.call
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.common.Posts
import com.dalrario.xnbs.ui.common.Posts.texts
import com.dalrario.xnbs.ui.detail.Space
import com.dalrario.xnbs.ui.dynamic.like.LikeActivity
import com.dalrario.xnbs.ui.dynamic.messageCenter.MessageCenterActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.util.WeakHashMap

/** The likes received (收到的赞) and the system message centre (消息中心), ten rows a page. */
@RunWith(RobolectricTestRunner::class)
class LikesAndNoticesTest {

    /**
     * The server is started before any activity is built, since both screens request their first
     * page during setup.
     */
    @Before
    fun setUp() {
        TestServer.start()
        // A stale session's logout starts the login screen from the receiver's context (see ForcedLogoutTest).
        RuntimeEnvironment.getApplication().applicationInfo.targetSdkVersion = Build.VERSION_CODES.O_MR1
    }

    /**
     * `setup()` takes the activity through create, start and resume, so its first request is
     * already sent when `open` returns.
     */
    private inline fun <reified T : Activity> open(): T = Robolectric.buildActivity(T::class.java).setup().get()

    private fun Activity.list() = findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Reads the flag from a fresh server call every time rather than from any screen state, so it
     * shows what the server now holds. `getBoolean` throws if the key is missing.
     */
    private fun readStatus(key: String) = JSONObject(call(ApiRequests.getReadStatus())).getJSONObject("data").getBoolean(key)

    /**
     * An EXACTLY spec forces the given size regardless of the layout params, which gives the list
     * a fixed viewport for the scrolling below.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /** Scrolls the list to its end and drags the page up, as a user asks for the next page. */
    private fun Activity.pullUp() {
        val list = list()
        // Laying the list out by hand gives it a known 1080×800 area, so `scrollToPosition` has
        // real rows to move through.
        val layOut = { list.measure(exactly(1080), exactly(800)); list.layout(0, 0, 1080, 800) }
        layOut()
        // Scrolls to the last adapter position, and the second layout makes that row actually laid
        // out, so the drag starts at the list's end. `adapter!!` fails if no adapter is set yet.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        layOut()
        val layout = findViewById<SmartRefreshLayout>(R.id.smartlayout)
        // All three events share one down time. The y coordinate goes 600 → 300 → 100, a 500 px
        // upward drag on the refresh layout.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 100f).forEach { (action, y) ->
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
        }
        // Returns only once the layout is back to `None`, so the next page has been added, or
        // refused, before the caller asserts.
        TestServer.idleUntil { layout.state == RefreshState.None }
    }

    @Test
    fun likesListWhoLikedWhatMarkThemReadAndLoadMore() {
        // Eleven posts fill one page of ten plus one row on page two, which is what the two
        // `pullUp` calls test.
        val course = Space.newCourse("13600122000", "沟通课")
        (1..11).forEach { call(ApiRequests.addDynamic(course, "第${it}讲", "", "", "")) }
        // Ids from pages 1 and 2 together cover all eleven posts.
        val posts = (1..2).flatMap { page -> Posts.rows(ApiRequests.getCourseDynamics(course, page)).map { it.getString("dynamic_id") } }
        val fan = Space.signUp("13600122001").nickName
        // The ids are sorted as numbers, not text: as strings "10" would sort before "2". Likes
        // therefore go in id order, and the last like is on "第11讲", which the first row is
        // expected to show.
        posts.sortedBy { it.toLong() }.forEach { call(ApiRequests.addOrCancelLike("dynamicId", it)) }
        // Switches back to the course owner, who receives the likes.
        Space.signIn("13600122000")
        assertTrue(readStatus("isLikeNotRead"))

        val likes = open<LikeActivity>()
        val list = likes.list()
        // `childCount > 0` is also needed because `Space.row` reads a laid-out row, and a full
        // first page alone does not guarantee one.
        TestServer.idleUntil { list.adapter!!.itemCount == 10 && list.childCount > 0 }
        assertEquals(listOf(fan, "沟通课", "点赞了:第11讲"), texts(Space.row(list, 0)).take(3))
        // The flag was true before the screen opened, so the screen's own request cleared it.
        assertFalse(readStatus("isLikeNotRead"))

        likes.pullUp()
        // The second page holds the one remaining like: 10 + 1 = 11.
        assertEquals(11, list.adapter!!.itemCount)
        // The third page is empty: nothing more is added and no more is asked for.
        likes.pullUp()
        assertEquals(11, list.adapter!!.itemCount)
    }

    @Test
    fun noticesListNewestFirstMarkThemReadAndLoadMore() {
        Space.signUp("13600122100")
        // Each call adds one notice for this new account. Ten of these plus the account's welcome
        // notice make eleven notices, one more than a page.
        repeat(10) { call(ApiRequests.certification(WeakHashMap(mapOf("type" to "1", "username" to "李明")))) }
        assertTrue(readStatus("isMessageNotRead"))

        val centre = open<MessageCenterActivity>()
        val list = centre.list()
        TestServer.idleUntil { list.adapter!!.itemCount == 10 && list.childCount > 0 }
        val row = Space.row(list, 0)
        assertEquals("认证通过", row.findViewById<TextView>(R.id.title_item).text.toString())
        assertEquals("恭喜你通过大牛认证,现在可以创建课程了", row.findViewById<TextView>(R.id.message_item).text.toString())
        // Only the leading characters are checked, since the exact time text depends on when the
        // test runs.
        assertTrue(row.findViewById<TextView>(R.id.time_item).text.startsWith("20"))
        // As with likes, opening the centre clears the unread flag on the server.
        assertFalse(readStatus("isMessageNotRead"))

        centre.pullUp()
        assertEquals(11, list.adapter!!.itemCount)
        // Row index 10 is the eleventh and oldest notice, the welcome one, so it is listed last.
        assertTrue(texts(Space.row(list, 10)).contains("欢迎加入"))
    }

    @Test
    fun aStaleSessionShowsTheServersMessageOnBothScreens() {
        Space.signUp("13600122200")
        // The server rejects this token, so the screen's first request answers with the
        // expired-login message.
        UserSession.saveToken("stale")
        open<LikeActivity>()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "登录已失效,请重新登录" }
        // Resetting the toasts means the next wait can only succeed on a toast from the second
        // screen.
        ShadowToast.reset()
        // Saved again so the second screen also starts with the rejected token, whatever the first
        // screen's logout did to the session.
        UserSession.saveToken("stale")
        open<MessageCenterActivity>()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "登录已失效,请重新登录" }
    }
}
