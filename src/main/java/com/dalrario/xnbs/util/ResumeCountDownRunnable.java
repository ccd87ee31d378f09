/*
 * Reports an existing countdown to a newly attached listener. It never changes seconds itself;
 * instead it polls the value that the original counting thread decrements. While that value is
 * above zero it posts a tick each second, and once it reaches zero it posts a finish and exits.
 */
package com.dalrario.xnbs.util;

import android.os.SystemClock;

class ResumeCountDownRunnable implements Runnable {
    final CountDownManager.CountDownTask task;
    final CountDownManager.CountDownListener listener;

    ResumeCountDownRunnable(CountDownManager.CountDownTask countDownTask, CountDownManager.CountDownListener countDownListener) {
        this.task = countDownTask;
        this.listener = countDownListener;
    }

    @Override
    public void run() {
        while (this.task.seconds.intValue() >= 0) {
            // This loop only reads seconds, so it reaches zero only after the counting thread has
            // decremented it there.
            if (this.task.seconds.intValue() <= 0) {
                if (this.listener != null) {
                    this.task.manager.activity.runOnUiThread(new FinishNotifyRunnable(this));
                    return;
                }
            } else if (this.listener != null) {
                this.task.manager.activity.runOnUiThread(new TickNotifyRunnable(this));
            }
            SystemClock.sleep(1000);
        }
    }
}
