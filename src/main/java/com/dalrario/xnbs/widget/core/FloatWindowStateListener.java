/*
 * A class with empty bodies rather than an interface, so a subclass overrides only the callbacks
 * it wants.
 */
package com.dalrario.xnbs.widget.core;

/**
 * Told when the floating player window shows, hides, goes away or starts sliding; the player
 * window needs none of these, so they do nothing unless overridden.
 */
public class FloatWindowStateListener {
    public void onShow() {
    }

    public void onHide() {
    }

    public void onDismiss() {
    }

    public void onAnimationStart() {
    }
}
