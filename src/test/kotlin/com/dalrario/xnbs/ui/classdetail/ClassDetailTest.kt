/*
 * Drives ClassDetailActivity against the stub server. Each test signs up a teacher, creates a
 * course with one audio post, and opens its page as the teacher, as another user or as a guest.
 * The server keeps its data for the whole sandbox, so each test uses its own phone numbers and its
 * accounts and courses never collide with earlier ones. Waits go through TestServer.idleUntil,
 * because page data and toasts come back from the network thread. The payment tests check that the
 * course is joined only once the server holds a paid order.
 */
package com.dalrario.xnbs.ui.classdetail

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.TestServer.call
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.bean.CreateLessonParam
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.detail.DetailsEasyStatueActivity
import com.dalrario.xnbs.ui.detail.Space.signUp
import com.dalrario.xnbs.ui.login.LoginActivity
import com.dalrario.xnbs.ui.player.PlayerActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ApiServer

/** A course's detail page, sharing it, and joining it. */
@RunWith(RobolectricTestRunner::class)
class ClassDetailTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestServer.start()
        // Each test starts as a guest, while the server's accounts remain.
        UserSession.clearSession()
    }

    /** A new teacher's course, with no service text and one post with audio and two pictures; its id. */
    private fun newCourse(teacherPhone: String): String {
        // The teacher becomes the session user, which the creator test relies on.
        signUp(teacherPhone)
        call(ApiRequests.createCourse(CreateLessonParam().apply {
            courseName = "口才训练营"; courseIntroduce = "每天十分钟"; serviceIntroduce = ""
            price = "99"; startTime = "2024-03-01"; endTime = "2024-06-30"
        }))
        // Asks for page 1 with one item, which is the teacher's only course, the one just made.
        val created = JSONObject(call(ApiRequests.getCreatedCourses(1, 1)))
        val courseId = created.getJSONArray("courseDetail").getJSONObject(0).get("course_id").toString()
        // The pictures are one string of two addresses joined by a comma. The audio lives under
        // files/ on the server.
        call(ApiRequests.addDynamic(courseId, "第一课", "开场", "${server.baseUrl()}a.png,${server.baseUrl()}b.png",
            "${server.baseUrl()}files/lesson_65.mp3"))
        return courseId
    }

    private fun open(courseId: String): ClassDetailActivity {
        val detail = Robolectric.buildActivity(ClassDetailActivity::class.java,
            Intent().putExtra("courseId", courseId)).setup().get()
        // The title text appears only once the detail answer has been shown.
        TestServer.idleUntil { detail.text(R.id.tvDetailPost) == "口才训练营" }
        return detail
    }

    private fun ClassDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun ClassDetailActivity.started(): Intent? = shadowOf(this).nextStartedActivity

    /**
     * Clicks a view in the most recent dialog, such as the share sheet or the payment sheet.
     */
    private fun clickInLatestDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun viewACourseAndPlayAPost() {
        val courseId = newCourse("13600080001")
        signUp("13600080002")
        val detail = open(courseId)

        assertEquals("用户0001", detail.text(R.id.tvDetailName))
        assertEquals("每天十分钟", detail.text(R.id.light_point))
        // Empty service text hides its block.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.llfuwu).visibility)
        assertEquals("0人", detail.text(R.id.people))
        // The price "99" is shown as ¥99.0.
        assertEquals("¥99.0", detail.text(R.id.price))
        assertEquals("2024-03-01至2024-06-30", detail.text(R.id.time))
        assertEquals("拜师", detail.text(R.id.add_classes))
        val list = detail.findViewById<RecyclerView>(R.id.rlvListDetail)
        // One post gives two items, and the post is at position 1.
        assertEquals(2, list.adapter!!.itemCount)
        // Measuring and laying out creates the view holders, so findViewHolderForAdapterPosition
        // returns one.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val post = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("开场", post.findViewById<TextView>(R.id.context).text.toString())
        // One item for each of the two picture addresses.
        assertEquals(2, post.findViewById<RecyclerView>(R.id.hirvList).adapter!!.itemCount)

        post.findViewById<View>(R.id.player_layout).performClick()
        val player = detail.started()!!
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("${server.baseUrl()}files/lesson_65.mp3", player.getStringExtra("url"))
    }

    @Test
    fun theCreatorEntersTheCourseSpace() {
        val courseId = newCourse("13600080011")
        val detail = open(courseId)
        // The creator sees the label for entering the course instead of the one for joining.
        assertEquals("进入课程", detail.text(R.id.add_classes))

        detail.findViewById<View>(R.id.add_classes).performClick()
        val space = detail.started()!!
        assertEquals(DetailsEasyStatueActivity::class.java.name, space.component!!.className)
        assertEquals(courseId, space.getStringExtra("courseId"))
        // user_id is the signed-in teacher's id.
        assertEquals(UserSession.userId, space.getStringExtra("user_id"))
    }

    @Test
    fun aGuestIsSentToLogInToShareOrJoin() {
        val courseId = newCourse("13600080021")
        UserSession.clearSession()
        val detail = open(courseId)

        // Both sharing and joining send a guest to log in.
        detail.findViewById<View>(R.id.share).performClick()
        assertEquals(LoginActivity::class.java.name, detail.started()!!.component!!.className)
        detail.findViewById<View>(R.id.add_classes).performClick()
        assertEquals(LoginActivity::class.java.name, detail.started()!!.component!!.className)
    }

    @Test
    fun sharingToWeChatNeedsWeChat() {
        val courseId = newCourse("13600080031")
        signUp("13600080032")
        val detail = open(courseId)

        for (option in listOf(R.id.id_wechat_share, R.id.id_wechat_time_line)) {
            // Resetting makes each round read its own toast.
            ShadowToast.reset()
            detail.findViewById<View>(R.id.share).performClick()
            clickInLatestDialog(option)
            assertEquals("检测到手机未安装微信，分享失败", ShadowToast.getTextOfLatestToast())
            // The share dialog closes after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun copyingTheLinkFirstLoadsIt() {
        val courseId = newCourse("13600080061")
        signUp("13600080062")
        val detail = open(courseId)

        detail.findViewById<View>(R.id.share).performClick()
        clickInLatestDialog(R.id.id_copy_share)
        // The toast comes only after the link has been fetched from the server, so the wait covers
        // that round trip.
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "链接已复制到剪贴板" }
        val clip = detail.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        // The link is the server root, then share/course/, then the course id.
        assertEquals("${server.baseUrl()}share/course/$courseId", clip.toString())
    }

    @Test
    fun payingLeavesTheCourseUnpaidUntilTheOrderIsPaid() {
        val courseId = newCourse("13600080041")
        signUp("13600080042")
        val detail = open(courseId)

        // Alipay's stand-in answers that the payment was cancelled.
        detail.findViewById<View>(R.id.add_classes).performClick()
        clickInLatestDialog(R.id.id_alipay)
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "支付取消" }
        // WeChat Pay hands its PayReq to the SDK, which finds no WeChat: nothing is paid either.
        detail.findViewById<View>(R.id.add_classes).performClick()
        clickInLatestDialog(R.id.id_wechat_pay)
        // There is no event to wait for, so the looper is pumped for 500 ms of real time.
        val end = System.currentTimeMillis() + 500
        TestServer.idleUntil { System.currentTimeMillis() > end }
        assertNull(detail.started())
        // A freshly opened page still shows the join label.
        assertEquals("拜师", open(courseId).text(R.id.add_classes))
        // The server confirms no unpaid order.
        detail.presenter.joinCourse(courseId, "alipay")
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "订单未支付" }
        assertFalse(detail.isFinishing)

        // Once the order is paid, the server's confirmation opens the course space.
        val orderId = server.payOrder("13600080042", courseId.toLong())
        detail.presenter.joinCourse(orderId, "alipay")
        // The confirmation finishes the detail page and starts the course space.
        TestServer.idleUntil { detail.isFinishing }
        assertEquals(DetailsEasyStatueActivity::class.java.name, detail.started()!!.component!!.className)
        assertEquals("进入课程", open(courseId).text(R.id.add_classes))
    }

    @Test
    fun aJoinedCourseCannotBePaidAgain() {
        val courseId = newCourse("13600080051")
        signUp("13600080052")
        val detail = open(courseId)
        // The order is paid before any payment is tried, so both options must refuse.
        server.payOrder("13600080052", courseId.toLong())

        for (option in listOf(R.id.id_alipay, R.id.id_wechat_pay)) {
            ShadowToast.reset()
            detail.findViewById<View>(R.id.add_classes).performClick()
            clickInLatestDialog(option)
            TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "你已加入该课程" }
        }
        // Neither option started a screen.
        assertNull(detail.started())
    }
}
