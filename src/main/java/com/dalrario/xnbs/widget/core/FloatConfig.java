/*
 * Only holds FloatWindowConfig, a mutable set of public fields that FloatWindowHelper.Builder
 * fills and passes to FloatWindowController; the defaults here apply to anything the builder
 * leaves unset.
 */
package com.dalrario.xnbs.widget.core;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.dalrario.xnbs.widget.floatwindow.annotation.MoveType;

public final class FloatConfig {
    private FloatConfig() {
    }

    /**
     * What a floating window is built from: its view, place, way of moving and slide animation.
     */
    public static class FloatWindowConfig {
        public Context context;
        public View view;
        /**
         * Slide by default, so a released window moves to a side unless setMoveType picks another
         * MoveType.
         */
        public int moveType = MoveType.SLIDE;
        public int slideLeftMargin;
        public int slideRightMargin;
        /** Extra WindowManager.LayoutParams flags for the window. */
        public int positionerOption;
        public int x;
        public int y;
        public int gravity = Gravity.TOP | Gravity.START;
        public int marginX;
        public int marginY;
        public FloatWindowStateListener listener;
        public TimeInterpolator interpolator;
        public long duration = 300;
    }
}
