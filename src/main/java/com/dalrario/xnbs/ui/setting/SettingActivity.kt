/*
 * Each settings row is routed to onClick by initViews, which also fills the cache size and version
 * labels. The overlay permission is checked again on every onResume and requested from the float
 * row, and both routes report to the same granted and denied callbacks. The cache is cleared on an
 * IO thread and the new size is shown on the main thread. Logging out clears the session and
 * player before the main screen restarts in a fresh task.
 */
package com.dalrario.xnbs.ui.setting

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.api.AppInfo
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.common.withLogin
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.main.MainFragmentActivity
import com.dalrario.xnbs.ui.mine.userInfo.UpdatePasswordActivity
import com.dalrario.xnbs.util.CacheManager
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ui.AndroidUtils
import com.yanzhenjie.permission.AndPermission
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 设置: change password, the floating-window permission, the cache, the version check, feedback,
 * about us and log out.
 */
class SettingActivity : CustomEasyBaseActivity(), View.OnClickListener {

    override fun getContentLayoutId() = R.layout.activity_setting

    override fun shouldHideTitleBar(titleBar: TitleBar) = titleBar.setTitle("设置")

    override fun initViews() {
        // Each view here needs a matching branch in onClick, and a row left out of this call never
        // reaches it.
        AndroidUtils.setOnClickListeners(this, findViewById(R.id.flupdatepwd), findViewById(R.id.flOpenFloat),
            findViewById(R.id.clear_layout), findViewById(R.id.check_version_panel), findViewById(R.id.feedback),
            findViewById(R.id.flAboutMe), findViewById(R.id.exit_button))
        findViewById<TextView>(R.id.setting_clear_size).text = CacheManager.getInstance().getCacheSize(this)
        findViewById<TextView>(R.id.check_version).text = "V${AppInfo.versionName}"
    }

    override fun onResume() {
        super.onResume()
        // Only reads the floating-window state: a refused permission is shown, not asked for again.
        AndPermission.with(this).overlay()
            .rationale(PermissionFailedCallback(this))
            .onGranted(PermissionGrantedCallback(this))
            .onDenied(PermissionDeniedCallback(this))
            .start()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.flupdatepwd -> withLogin { startActivity(Intent(this, UpdatePasswordActivity::class.java)) }
            // ContinueRationale executes the request without showing anything, so a tap goes
            // straight to the system request, unlike the rationale used in onResume.
            R.id.flOpenFloat -> AndPermission.with(this).overlay()
                .rationale(ContinueRationale.INSTANCE)
                .onGranted(PermissionGrantedCallback(this))
                .onDenied(PermissionDeniedCallback(this))
                .start()
            R.id.clear_layout -> clearCache()
            // VersionCheckCallback gets this activity so it can show either the download dialog or
            // a toast.
            R.id.check_version_panel -> sendRequestWithClient(ApiRequests.checkApkUpdate(), VersionCheckCallback(this))
            R.id.feedback -> startActivity(Intent(this, FeedbackActivity::class.java))
            R.id.flAboutMe -> startActivity(Intent(this, AboutUsActivity::class.java))
            R.id.exit_button -> logOut()
        }
    }

    /**
     * Clears off the main thread, where the disk cache is cleared before the call returns, then
     * clears the memory cache (main thread only) and shows the size left.
     */
    private fun clearCache() {
        val manager = CacheManager.getInstance()
        // The callable both clears and measures, so the size shown is the one read after the disk
        // clear on the IO thread.
        Observable.fromCallable { manager.clearAllCache(this); manager.getCacheSize(this) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                manager.clearMemoryCache(this)
                findViewById<TextView>(R.id.setting_clear_size).text = it
            }
    }

    /**
     * 退出登录: the session is cleared, the global player released and the main screen opens for a
     * guest.
     */
    private fun logOut() {
        // Session and player are cleared before the new task starts, so nothing of the old login
        // is left when the main screen is built.
        UserSession.clearSession()
        MusicPlayerController.release()
        val intent = Intent(this, MainFragmentActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the task, not only this one, so back
        // cannot return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
