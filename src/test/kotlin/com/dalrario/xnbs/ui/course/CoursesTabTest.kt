/*
 * Robolectric tests of the Courses tab on the main screen, run against the test server. Each test
 * prepares accounts and courses through Space, opens MainFragmentActivity, taps the course tab and
 * waits for its two child pages. It then waits until a page's quick adapter holds the expected
 * number of courses before reading rows. The page shown first depends on the signed-in user, and a
 * signed-out user gets an empty list and no error state.
 */
package com.dalrario.xnbs.ui.course

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.detail.DetailsEasyStatueActivity
import com.dalrario.xnbs.ui.detail.Space
import com.dalrario.xnbs.ui.main.MainFragmentActivity
import com.dalrario.xnbs.widget.MultipleStatusView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.WeakHashMap

/** The Courses tab lists the joined and the created courses. */
@RunWith(RobolectricTestRunner::class)
class CoursesTabTest {

    @Before
    fun setUp() {
        TestServer.start()
    }

    /** The Courses tab, opened from the main screen. */
    private fun coursesTab(): CourseFragment {
        val main = Robolectric.buildActivity(MainFragmentActivity::class.java).setup().get()
        main.findViewById<View>(R.id.main_tab_course).performClick()
        // single() requires exactly one CourseFragment among the main screen's fragments.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
        // Two child fragments are the joined page and the created page, both created by the tab's
        // pager.
        TestServer.idleUntil { tab.childFragmentManager.fragments.size == 2 }
        return tab
    }

    /** The list of page [type] (0 joined, 1 created) once it holds [count] courses. */
    private fun page(tab: CourseFragment, type: Int, count: Int): RecyclerView {
        // Each page carries its type in its arguments, which picks the one wanted.
        val page = tab.childFragmentManager.fragments.map { it as MyJoinOrCreateFragment }.single { it.arguments!!.getInt("type") == type }
        // page.view and the adapter are null until created, so the chain yields false and the wait
        // keeps polling.
        TestServer.idleUntil { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.let { (it as BaseQuickAdapter<*, *>).data.size == count } == true }
        return page.requireView().findViewById(R.id.recyclerView)
    }

    @Test
    fun aStudentOpensAJoinedCourse() {
        // newCourse creates the course as one account; signUp then switches to a new student,
        // whose paid order joins the course.
        val courseId = Space.newCourse("13600091001", "入门课")
        Space.signUp("13600091002")
        Space.server.payOrder("13600091002", courseId.toLong())
        val tab = coursesTab()

        // A student lands on the joined page, index 0.
        assertEquals(0, tab.requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem)
        val row = Space.row(page(tab, 0, 1), 0)
        assertEquals("入门课", row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("2024-03-01至2024-06-30", row.findViewById<TextView>(R.id.tv_time).text.toString())
        row.performClick()
        // The launched screen is read from the application shadow because the row starts it there.
        val space = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DetailsEasyStatueActivity::class.java.name, space.component!!.className)
        assertEquals(courseId, space.getStringExtra("courseId"))
    }

    @Test
    fun aTeacherOpensOnCreatedCourses() {
        Space.newCourse("13600091101", "我的课")
        TestServer.call(ApiRequests.certification(WeakHashMap(mapOf("type" to "1", "username" to "李明"))))
        // After certification as type 1 and signing in again, the tab opens on the created page,
        // index 1.
        Space.signIn("13600091101")
        val tab = coursesTab()

        assertEquals(1, tab.requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem)
        assertEquals("我的课", Space.row(page(tab, 1, 1), 0).findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun aGuestSeesAnEmptyListWithoutARequest() {
        UserSession.clearSession()
        val list = page(coursesTab(), 0, 0)
        // The page's own status view: the list sits in its content frame.
        val status = generateSequence(list.parent) { it.parent }.filterIsInstance<MultipleStatusView>().first()
        // Signed out, a request would end in the error state; the guest's list is shown at once, empty.
        TestServer.idleUntil { status.viewStatus == 0 }
        // Twenty rounds of idling with 10 ms sleeps give a late request time to change the status
        // before the final check.
        repeat(20) { TestServer.idleUntil { true }; Thread.sleep(10) }
        assertEquals(0, status.viewStatus)
        // The data is empty, but the adapter still counts one item, which is therefore not a
        // course.
        assertEquals(1, list.adapter!!.itemCount)
    }
}
