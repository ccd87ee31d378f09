/*
 * Reads the current screen size in pixels from the context's display metrics on every call,
 * caching nothing.
 */
package com.dalrario.xnbs.widget.core.util;

import android.content.Context;

public final class ScreenHelper {
    private ScreenHelper() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
