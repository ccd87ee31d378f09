/*
 * Building one registers it, so listening starts at once. unregister must be called once on a
 * matching context, because Android throws for a receiver that is not registered. The callback
 * runs on the main thread for every screen-off broadcast.
 */
package com.dalrario.xnbs.widget.floatwindow.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Follows the screen for a floating window: registered at once, it runs the callback when the
 * screen goes off.
 */
final class FloatLifecycleReceiver extends BroadcastReceiver {
    private final Runnable callback;

    FloatLifecycleReceiver(Context context, Runnable callback) {
        this.callback = callback;
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.run();
    }

    void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
