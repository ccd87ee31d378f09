package com.dalrario.xnbs.util;

class TickNotifyRunnable implements Runnable {
    final ResumeCountDownRunnable resumeRunnable;

    TickNotifyRunnable(ResumeCountDownRunnable resumeCountDownRunnable) {
        this.resumeRunnable = resumeCountDownRunnable;
    }

    @Override
    public void run() {
        ResumeCountDownRunnable runnable = this.resumeRunnable;
        runnable.listener.onTick(runnable.task.seconds);
    }
}
