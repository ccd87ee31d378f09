/*
 * Turns the touch gesture on the record button into RecorderView's start and stop calls.
 */
package com.nordavik.mp3recorderlib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press and hold to record: pressing the button starts recording, lifting the finger (or a
 * cancelled gesture) stops it.
 */
class RecordTouchListener implements View.OnTouchListener {
    final RecorderView recorderView;

    RecordTouchListener(RecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recorderView.startRecording();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recorderView.stopRecording();
                break;
            default:
                break;
        }
        // Returning true for every action consumes the whole gesture; without claiming ACTION_DOWN
        // the view would not get the later UP or CANCEL, and recording would not stop.
        return true;
    }
}
