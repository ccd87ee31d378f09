/*
 * Runs on the UI thread for a resumed countdown and calls onFinish on the listener that
 * ResumeCountDownRunnable captured.
 */
package com.dalrario.xnbs.util;

class FinishNotifyRunnable implements Runnable {
    final ResumeCountDownRunnable resumeRunnable;

    FinishNotifyRunnable(ResumeCountDownRunnable resumeCountDownRunnable) {
        this.resumeRunnable = resumeCountDownRunnable;
    }

    @Override
    public void run() {
        this.resumeRunnable.listener.onFinish();
    }
}
