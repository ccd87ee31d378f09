/*
 * Redraws a RecorderProgressView about every 10 ms from a background thread while its running flag
 * is set, using postInvalidate because the loop is not on the UI thread.
 */
package com.nordavik.mp3recorderlib;

class ProgressRefresher implements Runnable {
    final RecorderProgressView view;

    ProgressRefresher(RecorderProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (view.running) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            view.postInvalidate();
        }
    }
}
