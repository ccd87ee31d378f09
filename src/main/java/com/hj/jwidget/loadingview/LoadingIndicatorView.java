/*
 * Hosts a ThreeCircleIndicator as a Drawable. The bounds follow the view's size, onDraw draws it,
 * and updateAnimation starts its animators while the view is attached and shown and stops them
 * otherwise.
 */
package com.hj.jwidget.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.hj.jwidget.loadingview.animation.ThreeCircleIndicator;

/**
 * Shows the three-circle loading animation; it runs only while the view is on screen.
 */
public class LoadingIndicatorView extends View {
    private final Indicator indicator = new ThreeCircleIndicator();

    public LoadingIndicatorView(Context context) {
        this(context, null);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this view as callback, and verifyDrawable accepting the indicator, the indicator's
        // invalidateSelf makes this view redraw.
        indicator.setCallback(this);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching; a later attach starts it again through updateAnimation.
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // isShown is false when this view or any ancestor is not visible, so hiding a parent also
        // stops the animation.
        if (isAttachedToWindow() && isShown()) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }
}
