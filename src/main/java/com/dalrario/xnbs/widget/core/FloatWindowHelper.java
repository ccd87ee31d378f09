/*
 * Keeps one static FloatWindow for the whole app. Builder gathers the view, size, position,
 * movement, animation and listener into a FloatWindowConfig. show() then removes any earlier
 * window before building a FloatWindowController from that config and showing it. get() exposes
 * the current window, and remove() dismisses, destroys and forgets it.
 */
package com.dalrario.xnbs.widget.core;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.xnbs.widget.core.util.ScreenHelper;
import com.dalrario.xnbs.widget.core.window.FloatWindow;
import com.dalrario.xnbs.widget.floatwindow.annotation.Screen;
import com.dalrario.xnbs.widget.floatwindow.impl.FloatWindowController;

/**
 * Builds the app's one floating window and keeps it until it is removed.
 */
public final class FloatWindowHelper {
    /**
     * Set only by Builder.show and cleared only by remove.
     */
    private static FloatWindow window;

    private FloatWindowHelper() {
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * The window shown last, or null before the first show and after remove.
     */
    public static FloatWindow get() {
        return window;
    }

    public static void remove() {
        if (window == null) return;
        // Dismissed before destroyed, then cleared, so get() never returns a window that remove
        // has finished with.
        window.onDismiss();
        window.onDestroy();
        window = null;
    }

    public static final class Builder {
        private final FloatConfig.FloatWindowConfig config = new FloatConfig.FloatWindowConfig();
        /**
         * Kept off the config: show() puts them on the view's own layout params, which
         * FloatPositioner.setView reads as the window size.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        Builder(Context context) {
            config.context = context;
        }

        public Builder setView(View view) {
            config.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX(int x) {
            config.x = x;
            return this;
        }

        /**
         * Places the window at this fraction of the screen's width (x) or height (y).
         */
        public Builder setScreenRatio(int screen, float ratio) {
            // Any screen value but Screen.WIDTH sets y; e.g. a ratio of 0.5 on a 1080-pixel-wide
            // screen gives x 540, with fractions cut by the int cast.
            if (screen == Screen.WIDTH) {
                config.x = (int) (ScreenHelper.getScreenWidth(config.context) * ratio);
            } else {
                config.y = (int) (ScreenHelper.getScreenHeight(config.context) * ratio);
            }
            return this;
        }

        public Builder setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            config.moveType = moveType;
            config.slideLeftMargin = slideLeftMargin;
            config.slideRightMargin = slideRightMargin;
            return this;
        }

        public Builder setAnimDuration(long duration, TimeInterpolator interpolator) {
            config.duration = duration;
            config.interpolator = interpolator;
            return this;
        }

        public Builder setListener(FloatWindowStateListener listener) {
            config.listener = listener;
            return this;
        }

        /**
         * Replaces any window shown before with this one and shows it.
         */
        public void show() {
            // setView must come first, since the size goes onto that view here.
            config.view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            // The old window goes before the new one is made, so two windows never share the
            // field.
            remove();
            window = new FloatWindowController(config);
            window.show();
        }
    }
}
