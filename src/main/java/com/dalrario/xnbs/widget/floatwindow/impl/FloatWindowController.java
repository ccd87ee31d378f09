/*
 * Shows, hides and dismisses a floating view placed by a FloatPositioner chosen from the config's
 * move type, and reports each change to the config's listener. The constructor configures the
 * positioner from the config and registers a lifecycle receiver that wraps this controller. The
 * firstShow and visible flags pick the path: the first show() attaches through the positioner,
 * later show and hide calls only toggle visibility, and onDismiss() detaches. startAnimation()
 * needs animator to be assigned before it is called.
 */
package com.dalrario.xnbs.widget.floatwindow.impl;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.dalrario.xnbs.widget.core.FloatConfig;
import com.dalrario.xnbs.widget.core.util.ScreenHelper;
import com.dalrario.xnbs.widget.core.window.FloatPositioner;
import com.dalrario.xnbs.widget.core.window.FloatWindow;
import com.dalrario.xnbs.widget.floatwindow.annotation.MoveType;

public class FloatWindowController extends FloatWindow {
    FloatPositioner positioner;
    int screenWidth;
    int screenHeight;
    boolean cancelled = false;
    ValueAnimator animator;
    private FloatLifecycleReceiver lifecycleReceiver;
    /**
     * 是否显示view
     */
    private boolean visible;
    /**
     * Refreshed on every getView() call, so it stays zero until getView() has run at least once.
     */
    int touchSlop;
    /**
     * While true, hideView() does nothing and show() attaches through the positioner instead of
     * toggling visibility.
     */
    private boolean firstShow = true;
    float startX;
    float lastX;
    float startY;
    float lastY;
    private TimeInterpolator interpolator;
    FloatConfig.FloatWindowConfig config;

    public FloatWindowController(FloatConfig.FloatWindowConfig config) {
        if (config == null) return;
        this.config = config;
        // 初始化屏幕宽高
        initScreenSize();
        // 初始化定位
        if (this.config.moveType == MoveType.FIXED) {
            // 不可拖动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // On API 25 (N_MR1) and above a fixed window still uses ScreenPositioner; older
                // releases get CompatPositioner, which takes no positioner option.
                positioner = new ScreenPositioner(config.context, this.config.positionerOption);
            } else {
                positioner = new CompatPositioner(config.context);
            }
        } else {
            // 可拖动
            positioner = new ScreenPositioner(config.context, this.config.positionerOption);
            setupTouchListener();
        }
        positioner.setPosition(this.config.x, this.config.y);
        positioner.setGravity(this.config.gravity, this.config.marginX, this.config.marginY);
        positioner.setView(this.config.view);
        lifecycleReceiver = new FloatLifecycleReceiver(config.context, new ReceiverCallback(this));
    }

    /**
     * Only a running animator is cancelled, so a null or finished one is left alone and repeated
     * calls do nothing.
     */
    final void cancelAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Each dimension is read from ScreenHelper only while it is still zero, so the constructor's
     * reading is kept and the later call from setupTouchListener changes nothing once both are
     * set.
     */
    private void initScreenSize() {
        if (screenWidth == 0) {
            screenWidth = ScreenHelper.getScreenWidth(config.context);
        }
        if (screenHeight == 0) {
            screenHeight = ScreenHelper.getScreenHeight(config.context);
        }
    }

    private void setupTouchListener() {
        // moveType非inactive的才需要
        initScreenSize();
        // INACTIVE also reaches this method from the non-FIXED branch but gets no TouchListener;
        // going through getView() refreshes touchSlop before the listener is attached.
        if (config.moveType != MoveType.INACTIVE) {
            getView().setOnTouchListener(
                    new TouchListener(this)
            );
        }
    }

    @Override
    public void show() {
        if (firstShow) {
            visible = true;
            positioner.attach();
            firstShow = false;
        } else {
            //已经显示了不需要重复显示
            if (visible) return;
            //没有显示显示
            getView().setVisibility(View.VISIBLE);
            visible = true;
        }
        // onShow fires on the first show and on each hidden-to-visible change, never when the view
        // is already visible.
        if (config.listener != null) {
            config.listener.onShow();
        }
    }

    @Override
    public void hideView() {
        // 没有显示过，不能 hide
        if (firstShow) return;
        // 没有显示，也不能hide
        if (!visible) return;
        // INVISIBLE keeps the view attached and keeps its layout space, so a later show() only has
        // to make it visible again.
        getView().setVisibility(View.INVISIBLE);
        visible = false;
        if (config.listener != null) {
            config.listener.onHide();
        }
    }

    @Override
    public boolean isShowing() {
        return visible;
    }

    @Override
    public void onDismiss() {
        // Unlike hideView(), there is no firstShow or visible guard here: the positioner is always
        // detached and the listener always notified.
        positioner.detach();
        visible = false;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (lifecycleReceiver != null) {
            lifecycleReceiver.unregister(config.context);
        }
        cancelAnimator();
    }

    public View getView() {
        // 顺便刷新触摸阈值
        touchSlop = ViewConfiguration.get(config.context).getScaledTouchSlop();
        return config.view;
    }

    final void startAnimation() {
        if (config.interpolator == null) {
            if (interpolator == null) {
                interpolator = new DecelerateInterpolator();
            }
            // Writing the default back into config makes later calls reuse it, and a
            // caller-supplied interpolator is never replaced.
            config.interpolator = interpolator;
        }
        animator.setInterpolator(config.interpolator);
        animator.addListener(new AnimationEndListener(this));
        animator.setDuration(config.duration).start();
        // 监听动画开始
        if (config.listener != null) {
            config.listener.onAnimationStart();
        }
    }
}
