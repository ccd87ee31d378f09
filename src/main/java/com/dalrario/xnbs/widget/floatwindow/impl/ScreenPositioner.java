/*
 * Picks the overlay window type for the running release and ORs the caller's option into the base
 * flags.
 */
package com.dalrario.xnbs.widget.floatwindow.impl;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.dalrario.xnbs.widget.core.window.FloatPositioner;

/**
 * Places the window above other apps (the overlay permission's window type).
 */
public class ScreenPositioner extends FloatPositioner {
    public ScreenPositioner(Context context, int option) {
        super(context);
        // From Android O on, apps may not use TYPE_PHONE, so TYPE_APPLICATION_OVERLAY replaces it
        // there.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags |= option;
    }
}
