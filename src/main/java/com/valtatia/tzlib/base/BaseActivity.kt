/*
 * Base screen that sets up swipe-back, optional ImmersionBar styling and the content layout in
 * onCreate, and registers itself in ActivityStack until onDestroy. Subclasses supply the layout id
 * and whether swipe-back applies; swipeBackHelper is shared by the swipe and back-press callbacks.
 * The global-layout listener and the ActivityStack entry are both added in onCreate and removed in
 * onDestroy.
 */
package com.valtatia.tzlib.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper
import com.gyf.immersionbar.ImmersionBar
import com.valtatia.tzlib.R
import com.valtatia.tzlib.ui.hideKeyboard
import com.valtatia.tzlib.util.ActivityStack

/**
 * 基础Activity类
 */
abstract class BaseActivity : AppCompatActivity(), BGASwipeBackHelper.Delegate, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Assigned only at the end of onCreate, after setContentView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var context: Context
    /**
     * Set only by initImmersionBar, so it stays null when isStatusBarEnabled returns false.
     */
    var immersionBar: ImmersionBar? = null
        private set
    /**
     * Assigned by initSwipeBack at the very start of onCreate.
     */
    private lateinit var swipeBackHelper: BGASwipeBackHelper

    protected abstract fun getLayoutId(): Int

    protected abstract fun initViews()
    /**
     * Reported to the helper through isSupportSwipeBack.
     */
    abstract fun isSwipeBackEnabled(): Boolean

    /**
     * True unless a subclass turns isStatusBarEnabled off; then the screen gets no immersion bar.
     */
    val isImmersionEnabled: Boolean
        get() = isStatusBarEnabled()

    /**
     * Override to return false and skip the ImmersionBar setup in onCreate.
     */
    open fun isStatusBarEnabled(): Boolean = true

    /**
     * Only builds the configuration; the caller must call init() on the result to apply it.
     */
    private fun initImmersionBar(): ImmersionBar? {
        immersionBar = ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val decorView = window.decorView
        // Paired with the removal in onDestroy.
        decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        return immersionBar
    }

    /**
     * Tracks swipes from the left edge only and draws a shadow that fades with the swipe.
     */
    private fun initSwipeBack() {
        // 实例化滑动返回帮助类
        swipeBackHelper = BGASwipeBackHelper(this, this)
        swipeBackHelper.setSwipeBackEnable(true)
        swipeBackHelper.setIsOnlyTrackingLeftEdge(true)
        swipeBackHelper.setIsWeChatStyle(true)
        // 设置阴影资源 id
        swipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow)
        swipeBackHelper.setIsNeedShowShadow(true)
        swipeBackHelper.setIsShadowAlphaGradient(true)

        // 0.3 is the fraction passed to the library as the swipe-back threshold.
        swipeBackHelper.setSwipeBackThreshold(0.3f)
        swipeBackHelper.setIsNavigationBarOverlap(false)
    }

    /**
     * Called on every layout pass of the decor view while registered; it does nothing here, and
     * subclasses may override it.
     */
    override fun onGlobalLayout() {

    }

    /**
     * 用于恢复 Activity 状态
     */
    protected fun handleSavedState(savedInstanceState: Bundle) {}

    /**
     * 点击导航栏返回按钮
     *
     * @param view 当前点击的视图
     */
    fun back(view: View) {
        // The public (View) signature lets a layout's android:onClick attribute call it.
        finish()
    }

    override fun finish() {
        super.finish()
        // finish only schedules the close, so the window's decor view still exists for
        // hideKeyboard to take a token from.
        hideKeyboard()
    }

    /**
     * 是否可以左侧右滑返回
     */
    override fun isSupportSwipeBack(): Boolean {
        return isSwipeBackEnabled()
    }


    /**
     * 处理滑动返回
     */
    override fun onSwipeBackLayoutExecuted() {
        // Called by the helper once a swipe completes, to close the screen.
        swipeBackHelper.swipeBackward()
    }


    override fun onBackPressed() {
        // When swipeBackHelper.isSliding() is true, the back press is consumed and the activity stays.
        if (swipeBackHelper.isSliding()) {
            return
        }
        // The helper's back handling runs before the default back press.
        swipeBackHelper.backward()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so that swipeBackHelper is set before onBackPressed or
        // onSwipeBackLayoutExecuted() can use it.
        initSwipeBack()
        super.onCreate(savedInstanceState)
        // Repeats the companion init setting on each creation.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Runs only when the activity is recreated from saved state, before the layout is
        // inflated.
        if (savedInstanceState != null) {
            handleSavedState(savedInstanceState)
        }
        // Each instance is pushed here and popped in onDestroy.
        ActivityStack.instance.push(this)
        if (isImmersionEnabled) {
            // Applied before setContentView, and only when isStatusBarEnabled is true.
            initImmersionBar()?.init()
        }
        val layoutId = getLayoutId()
        // A layout id of 0 is rejected with an exception that names the subclass.
        if (layoutId != 0) {
            setContentView(layoutId)
        } else {
            throw NullPointerException(javaClass.simpleName + " getLayoutID() 方法返回的 rootView is null")
        }
        context = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed whether or not initImmersionBar registered it.
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        ActivityStack.instance.pop(this)
    }

    companion object {
        /**
         * 启用矢量图资源兼容
         */
        init {
            // Runs once when the class is first loaded, before any instance exists.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
