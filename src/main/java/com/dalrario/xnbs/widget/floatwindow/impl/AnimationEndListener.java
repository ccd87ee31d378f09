/*
 * Reads the controller's animator field rather than the animator passed in, so that field must
 * still hold the ended animator; TouchListener assigns a fresh one on each release.
 */
package com.dalrario.xnbs.widget.floatwindow.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Drops the slide animator's listeners once it ends, so the next slide starts clean.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {
    private final FloatWindowController controller;

    AnimationEndListener(FloatWindowController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.animator.removeAllUpdateListeners();
        controller.animator.removeAllListeners();
    }
}
