/*
 * Checks a course's more page, a teacher's course list, the contact form and changing the course
 * cover, all under Robolectric against the test server. Each test creates its accounts and courses
 * through Space, then opens screens with string extras via start(). It waits with
 * TestServer.idleUntil for server data to reach the views and reads navigations from the
 * application's queue of started intents. Each test uses its own phone numbers, so accounts don't
 * clash on the shared server.
 */
package com.dalrario.xnbs.ui.detail.more

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.TestServer.call
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.classdetail.ClassDetailActivity
import com.dalrario.xnbs.ui.common.Posts
import com.dalrario.xnbs.ui.detail.Space
import com.valtatia.tzlib.base.TitleBar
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File

/** The course's "more" page, the teacher's courses, contacting the service, a new cover. */
@RunWith(RobolectricTestRunner::class)
class CourseMoreTest {

    @Before
    fun setUp() {
        TestServer.start()
    }

    /**
     * Only String extras are put, so a screen that reads an extra of another type gets its
     * default.
     */
    private inline fun <reified A : Activity> start(vararg extras: Pair<String, String>): A {
        val intent = Intent().apply { extras.forEach { putExtra(it.first, it.second) } }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * Each call removes one intent from the queue, so every click that navigates is followed by
     * exactly one check.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theCreatorsMorePageEditsAndContacts() {
        val courseId = Space.newCourse("13600092001", "更多课程")
        val more = start<MoreActivity>("courseId" to courseId, "userId" to UserSession.userId)
        // The course title appearing shows that the server's course data has been bound.
        TestServer.idleUntil { more.text(R.id.tvMoretitle) == "更多课程" }

        assertEquals("答疑", more.text(R.id.xingshi))
        // Each text stands under the label of what it holds.
        assertEquals(listOf("导师介绍", "服务内容"), listOf(R.id.about_classes, R.id.xingshi).map { Posts.labelOf(more.findViewById(it)) })
        assertEquals("2024-03-01至2024-06-30", more.text(R.id.service_time))
        val titleBar = more.findViewById<TitleBar>(R.id.commonTitleBar)
        // The creator, passed as userId, gets an edit action in the title bar.
        assertEquals("编辑", titleBar.tvCommonRightTitle.text.toString())
        titleBar.rightView.performClick()
        // Both the edit screen and the contact screen receive the course id.
        started().let { assertEquals(EditCourseActivity::class.java.name, it.component!!.className); assertEquals(courseId, it.getStringExtra("courseId")) }
        more.findViewById<View>(R.id.lianxiwomen).performClick()
        started().let { assertEquals(ContactUsActivity::class.java.name, it.component!!.className); assertEquals(courseId, it.getStringExtra("courseId")) }

        // A second account signs in, and the page, opened without userId, hides the edit action.
        Space.signUp("13600092002")
        val asStudent = start<MoreActivity>("courseId" to courseId)
        TestServer.idleUntil { asStudent.text(R.id.tvMoretitle) == "更多课程" }
        assertEquals(View.GONE, asStudent.findViewById<TitleBar>(R.id.commonTitleBar).rightView.visibility)
    }

    @Test
    fun aTeachersCoursesOpenAnotherOrCloseTheOpenOne() {
        val open = Space.newCourse("13600092101", "甲课程")
        // The teacher stays signed in after newCourse, so this course has the same owner.
        val other = Space.addCourse("乙课程")
        // Read before signUp replaces the session user.
        val teacher = UserSession.userId
        Space.signUp("13600092102")
        val his = start<HisClassesActivity>("courseId" to open, "userId" to teacher)
        val list = his.findViewById<RecyclerView>(R.id.recyclerView)
        // Both of the teacher's courses must be loaded before any row is read.
        TestServer.idleUntil { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }

        assertEquals("用户2101", his.text(R.id.name))
        // Row 0 is the other course, and tapping it opens that course's detail page with its id.
        Space.row(list, 0).performClick()
        started().let { assertEquals(ClassDetailActivity::class.java.name, it.component!!.className); assertEquals(other, it.getStringExtra("courseId")) }
        // Row 1 is the course the page was opened from, so tapping it just closes the page.
        Space.row(list, 1).performClick()
        assertTrue(his.isFinishing)
    }

    @Test
    fun contactingNeedsTextAndThenSubmits() {
        Space.signUp("13600092201")
        val contact = start<ContactUsActivity>("courseId" to "2")
        // The contact details come from the server, so waiting for them shows the page has loaded.
        TestServer.idleUntil { contact.text(R.id.tvContactUs).contains("微信：service-wx") }
        val confirm = contact.findViewById<TitleBar>(R.id.commonTitleBar).rightView

        // The confirm action stays disabled while the field is empty and is enabled as soon as
        // text is set.
        assertFalse(confirm.isEnabled)
        contact.findViewById<EditText>(R.id.etContact).setText("wx-13600092201")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "提交成功" }
        // The form closes after a successful submit.
        assertTrue(contact.isFinishing)
    }

    @Test
    fun aNewCoverIsCroppedUploadedAndSaved() {
        val courseId = Space.newCourse("13600092301", "封面课程")
        val edit = start<EditCourseActivity>("courseId" to courseId)
        // Tapping fixAva starts the album library's picker.
        edit.findViewById<View>(R.id.fixAva).performClick()
        assertEquals("com.yanzhenjie.album.app.album.AlbumActivity", started().component!!.className)

        // Only the file's path is handed back, so any file serves as the cropped image.
        val cropped = File.createTempFile("cover", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val result = Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", arrayListOf(cropped.path))
        // onActivityResult is protected, so it is invoked by reflection with the crop result the
        // album would return.
        ReflectionHelpers.callInstanceMethod<Unit>(edit, "onActivityResult", ClassParameter.from(Int::class.java, 200),
            ClassParameter.from(Int::class.java, Activity.RESULT_OK), ClassParameter.from(Intent::class.java, result))
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "更新成功" }
        // The course's image now names a stored .jpg file.
        assertTrue(JSONObject(call(ApiRequests.getCourseById(courseId))).getString("courseImage").endsWith(".jpg"))
    }
}
