/*
 * Checks what the application sets up on launch, and how the floating player window follows the
 * screens. The first test reads the global state the launch left behind: the HTTP read timeout,
 * the database file, an empty draft table, the version name and the two image loaders. The second
 * test binds a real PlayService and plays a fake stream. It then takes a plain screen, and after
 * it the login screen, through their lifecycles while it watches FloatWindowHelper. The final
 * release() stops the shared controller so its playback does not reach other tests.
 */
package com.dalrario.xnbs.base

import android.content.ComponentName
import android.os.Looper
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.AppInfo
import com.dalrario.xnbs.media.player.PlayableItem
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.player.service.PlayService
import com.dalrario.xnbs.ui.login.LoginActivity
import com.dalrario.xnbs.util.PicBucketEngine
import com.dalrario.xnbs.util.PreviewImageLoader
import com.dalrario.xnbs.widget.core.FloatWindowHelper
import com.hj.jwidget.picbucket.core.PicBucket
import com.hj.jwidget.previewlibrary.PreviewMediaLoader
import com.lzy.okgo.OkGo
import com.valtatia.tzlib.base.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The application starts its services, and the floating player follows the screens. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A minimal screen on the shared base class, with an empty layout and no title bar, so only
     * the base class's float-window handling acts on it.
     */
    class Screen : CustomEasyBaseActivity() {
        override fun getContentLayoutId() = R.layout.fragment_empty
        override fun shouldHideTitleBar(titleBar: TitleBar) = true
        override fun initViews() {}
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startUpMakesClientDatabasePackageInfoAndPictureLoaders() {
        assertTrue(app is CommonApplication)
        // The app's OkGo client reads with a 10 000 ms timeout.
        assertEquals(10_000, OkGo.getInstance().okHttpClient.readTimeoutMillis())
        assertTrue(app.getDatabasePath("xnbs-db").exists())
        // Zero drafts, because the database was just created for this test.
        assertEquals(0L, CommonApplication.getSession().releaseCGBeanDao.count())
        assertEquals("1.0", AppInfo.versionName)
        assertTrue(PicBucket.impl is PicBucketEngine)
        assertTrue(PreviewMediaLoader.getInstance().loader is PreviewImageLoader)
    }

    @Test
    fun floatingPlayerShowsWhilePlayingPausesOnExcludedScreensAndGoesInTheBackground() {
        val url = "http://127.0.0.1/lesson_60.mp3"
        // ShadowMediaPlayer plays only the sources it has been given. This one lasts 60 000 ms and
        // prepares with no delay, so it is still playing when the window is checked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val service = Robolectric.setupService(PlayService::class.java)
        // Hands the service's binder to any screen that binds PlayService, so Screen connects
        // during setup.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayService::class.java), service.onBind(null))
        val screen = Robolectric.buildActivity(Screen::class.java).setup()
        // Nothing plays yet, so the window stays hidden.
        assertFalse(FloatWindowHelper.get().isShowing)

        MusicPlayerController.setPlaylist(listOf(object : PlayableItem {
            override var statue = 0
            override fun getNContent(): String? = null
            override fun getNPlayUrl() = url
            override fun getNTitle(): String? = null
            override fun getNAuthor(): String? = null
            override fun getNCover(): String? = null
            override fun getNCourseID(): String? = null
        }))
        MusicPlayerController.playUrl(url)
        // Idling delivers the playing state. Pausing and resuming the screen makes it check again,
        // and now the window shows.
        shadowOf(Looper.getMainLooper()).idle()
        screen.pause().resume()
        assertTrue(FloatWindowHelper.get().isShowing)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // The login screen hides the window as it starts, although the audio is still playing.
        assertFalse(FloatWindowHelper.get().isShowing)

        login.pause()
        // After the last screen pauses and 300 ms pass on the main looper, the helper holds no
        // window at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(FloatWindowHelper.get())
        // Ends the playback held by the shared controller, which would otherwise outlive this
        // test.
        MusicPlayerController.release()
    }
}
