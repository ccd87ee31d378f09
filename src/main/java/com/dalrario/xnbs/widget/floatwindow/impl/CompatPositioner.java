/*
 * Adds only the window type to FloatPositioner's defaults and, unlike ScreenPositioner, takes no
 * extra flags.
 */
package com.dalrario.xnbs.widget.floatwindow.impl;

import android.content.Context;
import android.view.WindowManager;

import com.dalrario.xnbs.widget.core.window.FloatPositioner;

/**
 * Places a fixed window as a toast window, which older releases show without the overlay
 * permission.
 */
public class CompatPositioner extends FloatPositioner {
    public CompatPositioner(Context context) {
        super(context);
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
    }
}
