/*
 * Runs one recording session on Mp3Recorder's executor thread. It sets up and starts the
 * AudioRecord and initializes the encoder. It then processes each chunk read until the recording
 * flag clears, and finally releases the recorder and flushes the file.
 */
package com.nordavik.mp3recorderlib;

class RecordTask implements Runnable {
    final Mp3Recorder recorder;

    RecordTask(Mp3Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.setupRecorder();
        recorder.startCapture();
        recorder.initEncoder();
        while (recorder.recording) {
            int read = recorder.audioRecord.read(recorder.pcmBuffer, 0, recorder.bufferSize);
            // AudioRecord.read returns 0 or a negative error code when nothing was read; those
            // results are skipped and the loop reads again.
            if (read > 0) {
                recorder.encodeAndWrite(recorder.pcmBuffer, read);
                recorder.reportVolume(recorder.pcmBuffer, read);
            }
        }
        recorder.audioRecord.release();
        recorder.audioRecord = null;
        recorder.flushAndClose();
    }
}
