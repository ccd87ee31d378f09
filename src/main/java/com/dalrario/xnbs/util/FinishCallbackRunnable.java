/*
 * The counting loop posts this to the UI thread, and it calls onFinish on the task's listener as
 * read at run time.
 */
package com.dalrario.xnbs.util;

class FinishCallbackRunnable implements Runnable {
    final CountDownRunnable countDownRunnable;

    FinishCallbackRunnable(CountDownRunnable countDownRunnable) {
        this.countDownRunnable = countDownRunnable;
    }

    @Override
    public void run() {
        this.countDownRunnable.task.listener.onFinish();
    }
}
