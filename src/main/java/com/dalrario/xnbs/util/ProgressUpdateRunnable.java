/*
 * UI-thread tick for the counting loop. It reads the task's seconds when it runs, so it shows any
 * decrement made after it was posted.
 */
package com.dalrario.xnbs.util;

class ProgressUpdateRunnable implements Runnable {
    final CountDownRunnable countDownRunnable;

    ProgressUpdateRunnable(CountDownRunnable countDownRunnable) {
        this.countDownRunnable = countDownRunnable;
    }

    @Override
    public void run() {
        this.countDownRunnable.task.listener.onTick(this.countDownRunnable.task.seconds);
    }
}
