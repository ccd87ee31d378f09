/*
 * Loops on its own thread, messaging the RecorderView's handler about every 100 ms while recording
 * is true, so the label refreshes about ten times a second.
 */
package com.nordavik.mp3recorderlib;

class TimeTicker implements Runnable {
    final RecorderView recorderView;

    TimeTicker(RecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public void run() {
        while (recorderView.recording) {
            try {
                recorderView.uiHandler.sendEmptyMessage(0);
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
