/*
 * Links the pager and the bottom navigation both ways: choosing an item moves the pager to that
 * item's order, and a page change checks the item at that position. On each resume the unread dots
 * are first drawn from the stored flags. For a logged-in user, ReadStatusCallback then refreshes
 * those flags from the server and calls showUnreadDots again. Leaving takes a second back press
 * while the exit snackbar is still showing.
 */
package com.dalrario.xnbs.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CommonFragmentPagerAdapter
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.course.CourseFragment
import com.dalrario.xnbs.ui.dynamic.MainDynamicFragment
import com.dalrario.xnbs.ui.main.daniel.DanielFragment
import com.dalrario.xnbs.ui.mine.MineFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.util.SpHelper
import com.yanzhenjie.permission.AndPermission

/**
 * The main screen: the Home, Courses, Dynamics and Mine tabs in a pager under the bottom navigation.
 * The Dynamics tab carries the unread dots (SP isMessageNotRead / isLikeNotRead, refreshed from the
 * server's read status on every resume).
 */
class MainFragmentActivity : CustomEasyBaseActivity() {

    /**
     * This order is the page order and must match the menu items' order values, because the
     * selection listener uses order as the page index.
     */
    private val fragments = arrayListOf<Fragment>(DanielFragment(), CourseFragment(), MainDynamicFragment(), MineFragment())

    private var exitSnackbar: Snackbar? = null

    override fun getContentLayoutId() = R.layout.activity_main_fragment

    override fun shouldHideTitleBar(titleBar: TitleBar) = true

    override fun isSwipeBackEnabled() = false

    override fun initViews() {
        val pager = findViewById<ViewPager>(R.id.mViewPager)
        val navigation = findViewById<BottomNavigationView>(R.id.mBottomNavigationView)
        pager.adapter = CommonFragmentPagerAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count keeps all four fragments alive once created, so
        // switching tabs never rebuilds one.
        pager.offscreenPageLimit = fragments.size
        // A menu item's order is its page index.
        navigation.setOnItemSelectedListener {
            // false switches pages without the scroll animation.
            pager.setCurrentItem(it.order, false)
            true
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Keeps the navigation in step when the page changes other than by a navigation
                // tap, such as by a swipe.
                navigation.menu.getItem(position).isChecked = true
            }
        })
        // The dot layout is inflated into the third navigation item view (index 2, the Dynamics
        // page). showUnreadDots later finds the dot views by id in this layout.
        LayoutInflater.from(this).inflate(R.layout.layout_main_tab_dot, (navigation.menuView as ViewGroup).getChildAt(2) as ViewGroup)
        // The floating player needs the overlay permission; either answer goes on.
        AndPermission.with(this).overlay()
            .onGranted(PermissionNoopCallbackOne.INSTANCE)
            .onDenied(PermissionNoopCallbackTwo.INSTANCE)
            .start()
    }

    override fun onResume() {
        super.onResume()
        showUnreadDots()
        if (UserSession.isLoggedIn()) {
            // Guests skip the request and keep whatever flags are stored.
            sendRequestWithClient(ApiRequests.getReadStatus(), ReadStatusCallback(this))
        }
    }

    /**
     * Shows the messages and likes dots as the SP flags say, and their container if either is set.
     */
    fun showUnreadDots() {
        val message = SpHelper.getBoolean("isMessageNotRead", false)
        val like = SpHelper.getBoolean("isLikeNotRead", false)
        findViewById<View>(R.id.viewMessageDot).visibility = if (message) View.VISIBLE else View.GONE
        findViewById<View>(R.id.viewLikeDot).visibility = if (like) View.VISIBLE else View.GONE
        // Example: message true and like false shows the message dot and the container, and hides
        // the like dot.
        findViewById<View>(R.id.ltAddDot).visibility = if (message || like) View.VISIBLE else View.GONE
    }

    /**
     * The first back press asks for a second one; a second press while that snackbar shows leaves.
     */
    override fun onBackPressed() {
        if (exitSnackbar?.isShown == true) {
            // The snackbar lasts LENGTH_SHORT, so the second press has to come within that time.
            super.onBackPressed()
            return
        }
        val snackbar = Snackbar.make(findViewById(R.id.mViewPager), "再按一次退出", Snackbar.LENGTH_SHORT)
        snackbar.setAction("知道了", SnackbarDismissListener(snackbar))
        snackbar.show()
        // Kept so the next press can check isShown; a snackbar that has already gone simply fails
        // that check.
        exitSnackbar = snackbar
    }
}
