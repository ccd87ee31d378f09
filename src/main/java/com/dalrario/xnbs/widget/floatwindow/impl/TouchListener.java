/*
 * Works only on the controller's shared fields. DOWN records the start and last points and calls
 * cancelAnimator. MOVE shifts the window by the change since the last event, and UP or CANCEL
 * starts a side slide for SLIDE windows. Returning cancelled on UP consumes the touch after a
 * drag, so the view's click does not fire.
 */
package com.dalrario.xnbs.widget.floatwindow.impl;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.dalrario.xnbs.widget.floatwindow.annotation.MoveType;

/**
 * Drags the window with the finger; a sliding window then slides to the nearer side. A touch that
 * moves no further than the touch slop stays a click.
 */
final class TouchListener implements View.OnTouchListener {
    private final FloatWindowController controller;

    TouchListener(FloatWindowController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FloatWindowController c = controller;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                c.startX = c.lastX = event.getRawX();
                c.startY = c.lastY = event.getRawY();
                c.cancelled = false;
                c.cancelAnimator();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - c.startX) > c.touchSlop || Math.abs(event.getRawY() - c.startY) > c.touchSlop) {
                    c.cancelled = true;
                }
                // Moves by the delta since the last event; lastX going from 100 to 112 adds 12 to
                // x.
                c.positioner.updatePosition(c.positioner.getX() + (int) (event.getRawX() - c.lastX),
                        c.positioner.getY() + (int) (event.getRawY() - c.lastY));
                c.lastX = event.getRawX();
                c.lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (c.config.moveType == MoveType.SLIDE) {
                    int fromX = c.positioner.getX();
                    // Goes right when the window's centre is past mid-screen: x 300 and width 200
                    // on a 1080-pixel screen give 800, which is not above 1080, so the window goes
                    // left.
                    boolean right = fromX * 2 + v.getWidth() > c.screenWidth;
                    int toX = right ? c.screenWidth - v.getWidth() - c.config.slideRightMargin : c.config.slideLeftMargin;
                    c.animator = ValueAnimator.ofInt(fromX, toX);
                    c.animator.addUpdateListener(animation ->
                            c.positioner.updatePosition((int) animation.getAnimatedValue(), c.positioner.getY()));
                    c.startAnimation();
                }
                return c.cancelled;
        }
        // DOWN and MOVE return false so the view still handles the touch and can click.
        return false;
    }
}
