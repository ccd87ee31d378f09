/*
 * UI-thread tick for a resumed countdown. It passes the shared task's current seconds to the
 * listener captured by ResumeCountDownRunnable.
 */
package com.dalrario.xnbs.util;

class TickNotifyRunnable implements Runnable {
    final ResumeCountDownRunnable resumeRunnable;

    TickNotifyRunnable(ResumeCountDownRunnable resumeCountDownRunnable) {
        this.resumeRunnable = resumeCountDownRunnable;
    }

    @Override
    public void run() {
        this.resumeRunnable.listener.onTick(this.resumeRunnable.task.seconds);
    }
}
