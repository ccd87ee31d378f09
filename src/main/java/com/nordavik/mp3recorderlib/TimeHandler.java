/*
 * Each time TimeTicker sends a message, writes the milliseconds elapsed since RecorderView's
 * startTime, formatted by TimeFormatter, into its time label.
 */
package com.nordavik.mp3recorderlib;

import android.os.Handler;
import android.os.Message;

class TimeHandler extends Handler {
    final RecorderView recorderView;

    TimeHandler(RecorderView recorderView) {
        super();
        this.recorderView = recorderView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        long curTime = System.currentTimeMillis();
        int dur = (int) (curTime - recorderView.startTime);
        String timeStr = TimeFormatter.format(dur);
        recorderView.timeText.setText(timeStr);
    }
}
