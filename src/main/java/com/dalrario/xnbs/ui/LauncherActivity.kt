/*
 * Splash screen. It finishes at once if it was relaunched by bringing an existing task to the
 * front. Otherwise it requests storage and phone-state permissions and hides the status bar.
 * Whether the permissions are granted or denied, the logo fades from alpha 0.4 to 1.0 over 1600
 * ms. When the fade ends it starts MainFragmentActivity and finishes. getResources resets the
 * configuration so that text size ignores the system setting.
 */
package com.dalrario.xnbs.ui

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.ui.main.MainFragmentActivity
import com.gyf.immersionbar.BarHide
import com.valtatia.tzlib.base.TitleBar
import com.yanzhenjie.permission.AndPermission

class LauncherActivity : CustomEasyBaseActivity(), Animation.AnimationListener {

    /**
     * Milliseconds; playLogoAnimation doubles it, 800 × 2 = 1600 ms.
     */
    private val animDuration = 800

    override fun getContentLayoutId(): Int {
        return R.layout.app_activity_launcher
    }

    override fun initViews() {
        //判断是否从后台进入
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        // Navigation depends on this call: the animation, and therefore onAnimationEnd, starts
        // only from its callbacks.
        requestStartupPermissions()
        // 状态栏透明
        val bar = immersionBar
        // Bar setup is skipped when the base class provides no immersionBar.
        if (bar != null) {
            bar.fullScreen(true)
            bar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)  //隐藏状态栏
            bar.transparentNavigationBar()  //透明导航栏
            bar.init()
        }
    }



    private fun playLogoAnimation() {
        val animation = AlphaAnimation(0.4f, 1.0f)
        animation.duration = (animDuration * 2).toLong()
        // This activity listens to the animation, so onAnimationEnd drives navigation.
        animation.setAnimationListener(this)
        findViewById<ImageView>(R.id.iv_launcher_icon).startAnimation(animation)
    }

    /**
     * 进入应用，检查权限
     */
    private fun requestStartupPermissions() {
        // Both outcomes play the animation, so startup continues even without the permissions.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                .onGranted {
                    playLogoAnimation()
                }
                .onDenied {
                    playLogoAnimation()
                }
                .start()
    }

    override fun shouldHideTitleBar(titleBar: TitleBar) = true

    /**
     * Returns the opposite of the base class default.
     */
    override fun isStatusBarEnabled()= super.isStatusBarEnabled().not()

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        // finish removes the splash from the back stack, so Back from the main screen does not
        // return here.
        startActivity(Intent(this, MainFragmentActivity::class.java))
        finish()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    companion object {
        /**
         * Lets static callers start the private animation on a given instance.
         */
        @JvmStatic
        fun startLogoAnimation(activity: LauncherActivity) = activity.playLogoAnimation()
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        if (res != null) {
            val configuration = Configuration()
            // setToDefaults sets fontScale back to 1.0; this runs on every getResources call, so a
            // system font-size change never reaches this activity.
            configuration.setToDefaults() //字体不随系统设置改变
            res.updateConfiguration(configuration, res.displayMetrics)
        }
        return res
    }
}
