/*
 * Runnable that, when the application's started count is not positive and its resumed state equals
 * 3, marks a pending restart, pauses the floating player and broadcasts a "tz_app_background"
 * intent.
 */
package com.dalrario.xnbs.base;

import android.content.Intent;

import com.dalrario.xnbs.widget.core.FloatPlayerWindow;

final class BackgroundCheckTask implements Runnable {
    final CommonApplication application;

    BackgroundCheckTask(CommonApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        if (CommonApplication.getStartedCount(application) <= 0
                && CommonApplication.getResumedState(application) == 3) {

            CommonApplication.setPendingRestart(application, true);

            FloatPlayerWindow.INSTANCE.pausePlayback();

            application.sendBroadcast(new Intent().setAction("tz_app_background"));

        }
    }
}
