/*
 * Background loop for a task. Each second it decrements seconds and posts a tick with the new
 * value to the manager's activity. Once seconds reaches zero with a listener set, it posts the
 * finish callback, removes the task from the map and exits.
 */
package com.dalrario.xnbs.util;

import android.os.SystemClock;

class CountDownRunnable implements Runnable {
    final CountDownManager.CountDownTask task;

    CountDownRunnable(CountDownManager.CountDownTask countDownTask) {
        this.task = countDownTask;
    }

    @Override
    public void run() {
        while (this.task.seconds.intValue() >= 0) {
            // Because the decrement comes first, a task started with 3 reports 2 and then 1, and
            // finishes on the third pass, so no tick shows the starting value.
            this.task.seconds = Integer.valueOf(this.task.seconds.intValue() - 1);
            if (this.task.seconds.intValue() <= 0) {
                if (this.task.listener != null) {
                    this.task.manager.activity.runOnUiThread(new FinishCallbackRunnable(this));
                    // No key is kept here, so the entry is removed through the map's values by
                    // matching this task object.
                    this.task.manager.tasks.values().remove(this.task);
                    return;
                }
            } else if (this.task.listener != null) {
                this.task.manager.activity.runOnUiThread(new ProgressUpdateRunnable(this));
            }
            SystemClock.sleep(1000);
        }
    }
}
