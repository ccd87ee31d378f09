/*
 * Application that installs MultiDex and sets SmartRefreshLayout's default header and footer. At
 * startup it initialises analytics, the greenDAO session, version info and image helpers. It
 * registers itself for activity lifecycle callbacks to tell foreground from background: each pause
 * records a paused state and posts a BackgroundCheckTask 200 ms later. If no activity has resumed
 * by then, the floating player is paused and released and pendingRestart is set. Resuming an
 * activity clears that flag and either refreshes the floating player or, for the excluded screens,
 * pauses it.
 */
package com.dalrario.xnbs.base

import a.d.a.a_2
import a.d.a.f
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import androidx.multidex.MultiDex
import com.bumptech.glide.Glide
import com.dalrario.xnbs.api.AppInfo
import com.dalrario.xnbs.database.DbOpenHelper
import com.dalrario.xnbs.greendao.DaoMaster
import com.dalrario.xnbs.greendao.DaoSession
import com.dalrario.xnbs.ui.LauncherActivity
import com.dalrario.xnbs.ui.login.LoginActivity
import com.dalrario.xnbs.ui.player.PlayerActivity
import com.dalrario.xnbs.util.ChannelUtils
import com.dalrario.xnbs.util.PicBucketEngine
import com.dalrario.xnbs.util.PreviewImageLoader
import com.dalrario.xnbs.widget.core.FloatPlayerWindow
import com.hj.jwidget.picbucket.core.PicBucket
import com.hj.jwidget.previewlibrary.GPreviewActivity
import com.hj.jwidget.previewlibrary.PreviewMediaLoader
import com.lzy.okgo.OkGo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.valtatia.tzlib.base.TzApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.yanzhenjie.durban.DurbanActivity
import java.lang.ref.WeakReference

class CommonApplication : TzApplication(), Application.ActivityLifecycleCallbacks {


    /**
     * Incremented on each start and decremented on each pause; getStartedCount exposes it.
     */
    private var startedCount = 0

    /**
     * Holds one of the RESUMED_STATE_* values, starting at 0, and the last lifecycle event wins: a
     * start or a pause after a resume overwrites 2 with 1 or 3.
     */
    private var resumedState = 0

    /**
     * 由后台检查任务置位, 页面恢复时清除
     */
    private var pendingRestart = false



    /**
     * 这些页面恢复时不刷新悬浮播放窗口
     */
    private val excludedActivityNames = arrayOf(
            PlayerActivity::class.java.simpleName,
            LoginActivity::class.java.simpleName,
            LauncherActivity::class.java.simpleName,
            GPreviewActivity::class.java.simpleName,
            DurbanActivity::class.java.simpleName
    )

    companion object {
         // Set in initDatabase during onCreate; calling getSession before that throws
         // UninitializedPropertyAccessException.
         private lateinit var daoSession: DaoSession
        fun getSession(): DaoSession = daoSession

        // The Java background check in this package reads and sets the lifecycle state here.
        @JvmStatic fun getStartedCount(app: CommonApplication) = app.startedCount

        @JvmStatic fun getResumedState(app: CommonApplication) = app.resumedState

        @JvmStatic fun setPendingRestart(app: CommonApplication, pending: Boolean) {
            app.pendingRestart = pending
        }

        // Milliseconds between a pause and the background check; a switch whose next activity
        // resumes within this window is not treated as going to background.
        private const val RESUMED_STATE_CHECK_DELAY = 200

        private const val RESUMED_STATE_0100_STARTED = 1

        private const val RESUMED_STATE_0200_RESUMED = 2

        private const val RESUMED_STATE_0300_PAUSED = 3
    }
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed here, before onCreate, so that classes in secondary dex files can load during
        // startup.
        MultiDex.install(base)
    }

    init {
        // Runs when the application object is constructed, before any layout is inflated, so every
        // SmartRefreshLayout without its own header or footer uses these creators.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(MaterialHeaderCreator)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator)
    }

    private fun initPackageInfo() {
        val pm = packageManager
        try {
            val packageInfo = pm.getPackageInfo(packageName, 0)
            AppInfo.versionName = packageInfo.versionName
            AppInfo.versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    private fun initDatabase() {
        // Opens the writable database named xnbs-db; the session built from it is the one
        // getSession returns from then on.
        val db = DbOpenHelper(this, "xnbs-db", null).writableDb
        val daoSession = DaoMaster(db).newSession()
        Companion.daoSession = daoSession
    }

    override fun onCreate() {
        super.onCreate()
        initUmeng()
        initDatabase()
        initPackageInfo()
        // From this point, every activity start, resume and pause updates the state fields above.
        registerActivityLifecycleCallbacks(this)
        f.a(a_2())
        PicBucket.init(this, PicBucketEngine())
        PreviewMediaLoader.getInstance().init(PreviewImageLoader())
    }

    private fun initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // TRIM_MEMORY_UI_HIDDEN means the UI has just left the screen, so Glide's memory cache is
        // cleared entirely; trimMemory still runs for every level.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        // Marks state 1, so a check posted by an earlier pause still treats the app as background
        // until this activity resumes.
        startedCount ++
        resumedState = RESUMED_STATE_0100_STARTED
    }

    override fun onActivityResumed(activity: Activity) {
        // Setting 2 here makes any BackgroundCheckTask still pending return without acting.
        resumedState = RESUMED_STATE_0200_RESUMED
        if (pendingRestart) {
            pendingRestart = false
        }
        val simpleName = activity.javaClass.simpleName
        // 当前的activity在数组中
        if (excludedActivityNames.contains(simpleName)) {
            FloatPlayerWindow.pausePlayback()
        } else {
            FloatPlayerWindow.refresh()
        }

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

    }

    override fun onActivityPaused(activity: Activity) {
        // Example: A pauses (state 3) and B resumes within 200 ms (state 2), so the check posted
        // here does nothing; pressing home leaves state 3, and the check pauses and releases the
        // floating player.
        startedCount --
        resumedState = RESUMED_STATE_0300_PAUSED
        // Handler() binds to the calling thread's looper, which is the main thread for lifecycle
        // callbacks, so the task runs on the same thread that writes resumedState.
        Handler().postDelayed(
                BackgroundCheckTask(this), RESUMED_STATE_CHECK_DELAY.toLong())
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cancels OkGo requests tagged with this activity, so their callbacks do not arrive after
        // it is destroyed.
        OkGo.getInstance().cancelTag(activity)
    }

    /**
     * 检查前后台状态任务
     */
    private class BackgroundCheckTask(app: CommonApplication) : Runnable {

        /**
         * Only a weak reference is held; run quits if the application has been cleared.
         */
        private val wref: WeakReference<CommonApplication> = WeakReference(app)

        override fun run() {
            val app = wref.get() ?: return
            val resumedState = app.resumedState
            if (resumedState == RESUMED_STATE_0200_RESUMED) {
                // 一直是resumed状态, 不需要检查
                return
            }
            // State 1 also counts: an activity that has started but not yet resumed 200 ms after a
            // pause is treated as background.
            if (resumedState == RESUMED_STATE_0300_PAUSED || resumedState == RESUMED_STATE_0100_STARTED) {
                // 在检查前app切换到后台了
                // 停止悬浮的播放器
                FloatPlayerWindow.pauseAndRelease()
                app.pendingRestart = true
            }
        }
    }
}
