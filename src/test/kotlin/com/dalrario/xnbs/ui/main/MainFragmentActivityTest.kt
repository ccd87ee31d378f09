/*
 * Opens the main screen for a new account and checks that its unread dots match the server's read
 * status rather than a stale local flag. It then switches to the "mine" tab and waits for that
 * page to show the user's nickname.
 */
package com.dalrario.xnbs.ui.main

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.ui.detail.Space
import com.valtatia.tzlib.util.SpHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main screen's tabs switch, and its unread dots follow the server's read status. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentActivityTest {

    @Test
    fun dotsFollowTheReadStatusAndTabsSwitch() {
        TestServer.start()
        // A new account has the unread welcome notice and no likes; a stale likes flag is cleared.
        val user = Space.signUp("13900000301")
        // A true likes flag is stored locally before the screen opens. The dot must still end up
        // hidden, because the server has no likes for this account.
        SpHelper.putBoolean("isLikeNotRead", true)

        val main = Robolectric.buildActivity(MainFragmentActivity::class.java).setup().get()
        // Once the likes dot is hidden the read status has been applied, so the other two dots can
        // be checked without waiting.
        TestServer.idleUntil { main.findViewById<View>(R.id.viewLikeDot).visibility == View.GONE }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewMessageDot).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ltAddDot).visibility)

        main.findViewById<View>(R.id.main_tab_mine).performClick()
        // The "mine" tab is page 3 of the pager.
        assertEquals(3, main.findViewById<ViewPager>(R.id.mViewPager).currentItem)
        TestServer.idleUntil { main.findViewById<TextView>(R.id.user_name).text == user.nickName }
    }
}
