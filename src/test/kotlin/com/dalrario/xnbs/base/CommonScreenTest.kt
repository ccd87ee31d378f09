/*
 * Checks what the shared shell gives screens built on CustomEasyBaseActivity and
 * CustomBaseActivity: a PlayService binding, a title bar with a back arrow, a MultipleStatusView
 * around the content, and retry paths. The @Before step binds a real PlayService so that setup can
 * connect to it. The status tests show the states one after another and use visible() to check
 * that the previous state's view is hidden. Every retry control adds to one counter on the screen.
 * The presenter screen checks that CustomBaseActivity gives the launching intent to its presenter
 * and sends retries to onRetry.
 */
package com.dalrario.xnbs.base

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.player.service.PlayService
import com.dalrario.xnbs.ui.player.PlayerActivity
import com.dalrario.xnbs.widget.MultipleStatusView
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.network.base.BaseView
import com.valtatia.tzlib.request.presenter.ApiPresenter
import com.valtatia.tzlib.util.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A screen on the shared shell binds PlayService, shows its title bar and its status view. */
@RunWith(RobolectricTestRunner::class)
class CommonScreenTest {
    /**
     * retries counts calls of onViewReady. The state test expects exactly 3 after three retry
     * clicks, so each retry control reaches onViewReady once.
     */
    class Screen : CustomEasyBaseActivity() {
        var retries = 0
        override fun getContentLayoutId() = R.layout.fragment_empty
        /**
         * Sets the title as a side effect. The first test expects the bar to be visible with this
         * title.
         */
        override fun shouldHideTitleBar(titleBar: TitleBar) = titleBar.setTitle("我的课程")
        override fun initViews() {}
        override fun onViewReady() {
            retries++
        }
    }

    /**
     * The screen acts as its own view and uses an inner presenter. retries counts onRetry calls,
     * and launchedWith keeps what the presenter's onResult received.
     */
    class PresenterScreen : CustomBaseActivity<PresenterScreen, PresenterScreen.Presenter>(), BaseView {
        var retries = 0
        var launchedWith: Intent? = null
        override fun getContentLayoutId() = R.layout.fragment_empty
        override fun createPresenter() = Presenter()
        override fun shouldHideTitleBar(titleBar: TitleBar) = true
        override fun initViews() {}
        override fun onRetry() {
            retries++
        }
        override fun showToast(msg: String?) {}

        inner class Presenter : ApiPresenter<PresenterScreen>() {
            override fun onResult(data: Intent?) {
                launchedWith = data
            }
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun connectPlayService() {
        val service = Robolectric.setupService(PlayService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayService::class.java), service.onBind(null))
    }

    private fun statusView(screen: android.app.Activity) = screen.findViewById<MultipleStatusView>(R.id.multipleStatus)

    /** Whether the view and its parents up to the status view are all visible. */
    private fun visible(view: View): Boolean {
        var v: View? = view
        while (v != null && v !is MultipleStatusView) {
            if (v.visibility != View.VISIBLE) return false
            v = v.parent as? View
        }
        return true
    }

    private fun visible(screen: android.app.Activity, id: Int) = visible(screen.findViewById<View>(id))

    /**
     * Sleeps 200 ms of real time, then runs what is due on the main looper, before the content's
     * visibility is checked.
     */
    private fun idleStatusView() {
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun screenBindsThePlayerShowsItsTitleAndItsContent() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        // Child 0 of the status view is the screen's own content layout.
        val content = statusView(screen).getChildAt(0)
        idleStatusView()

        val bound = shadowOf(app).boundServiceConnections
        // Exactly one binding, which is the shell's connection to PlayService.
        assertEquals(1, bound.size)
        assertEquals("我的课程", screen.findViewById<TextView>(R.id.tv_common_title).text.toString())
        assertEquals(View.VISIBLE, screen.titleBar.visibility)
        assertEquals(true, visible(content))

        // An RxBus post with this tag and this payload makes the screen start PlayerActivity.
        RxBus.post("打开播放器", "open")
        assertEquals(PlayerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun theTitleBarsBackArrowClosesTheScreen() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        screen.titleBar.ivBack.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun everyStateShowsAloneAndEveryRetryCallsTheScreensRetry() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val status = statusView(screen)
        val content = status.getChildAt(0)

        // Each show hides the state before it. The indicator is hidden after showEmpty, the
        // refresh view after showError, and the retry view after showNoNetwork. Each of these was
        // clicked while its own state was showing.
        status.showLoading()
        assertEquals(true, visible(screen, R.id.indicator))
        status.showEmpty()
        assertEquals(false, visible(screen, R.id.indicator))
        screen.findViewById<View>(R.id.iv_refresh).performClick()
        status.showError()
        assertEquals(false, visible(screen, R.id.iv_refresh))
        screen.findViewById<View>(R.id.tv_retry).performClick()
        status.showNoNetwork()
        assertEquals(false, visible(screen, R.id.tv_retry))
        screen.findViewById<View>(R.id.tv_no_retry).performClick()
        // Refresh, retry and no-network retry make three clicks and three counts.
        assertEquals(3, screen.retries)

        status.showContent()
        idleStatusView()
        assertEquals(false, visible(screen, R.id.tv_no_retry))
        assertEquals(true, visible(content))
    }

    @Test
    fun errorMessageChoosesNoNetworkOnlyForTheOfflineText() {
        val status = statusView(Robolectric.buildActivity(Screen::class.java).setup().get())
        status.showErrorMessage("服务器错误")
        // Gives 3 after a general message and 4 after the offline text. An empty message
        // afterwards still leaves 4.
        assertEquals(3, status.getViewStatus())
        status.showErrorMessage("网络信号貌似不太好")
        assertEquals(4, status.getViewStatus())
        status.showErrorMessage("")
        assertEquals(4, status.getViewStatus())
    }

    @Test
    fun presenterScreenAttachesItsPresenterAndRetriesThroughIt() {
        val intent = Intent(app, PresenterScreen::class.java).putExtra("courseId", "7")
        val screen = Robolectric.buildActivity(PresenterScreen::class.java, intent).setup().get()

        // assertSame shows that the presenter received the launching Intent object itself.
        assertSame(intent, screen.launchedWith)
        // shouldHideTitleBar returned true, so the common title bar is gone.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.commonTitleBar).visibility)
        statusView(screen).showError()
        screen.findViewById<View>(R.id.tv_retry).performClick()
        // The error state's retry reaches onRetry once.
        assertEquals(1, screen.retries)
    }
}
