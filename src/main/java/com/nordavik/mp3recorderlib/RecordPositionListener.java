/*
 * Receives AudioRecord marker and periodic position callbacks for an Mp3Recorder; both handlers
 * are empty, so the callbacks have no effect.
 */
package com.nordavik.mp3recorderlib;

import android.media.AudioRecord;

class RecordPositionListener implements AudioRecord.OnRecordPositionUpdateListener {
    final Mp3Recorder recorder;

    RecordPositionListener(Mp3Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
    }
}
