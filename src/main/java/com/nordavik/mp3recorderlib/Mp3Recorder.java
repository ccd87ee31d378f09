/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz and encodes it to an MP3 file through
 * LameUtil on a single background executor thread. start() opens the output stream, sets the
 * shared recording flag and submits RecordTask. RecordTask calls setupRecorder, startCapture and
 * initEncoder in that order, then reads, encodes, writes and reports volume until stop() clears
 * the flag. It then releases the AudioRecord and flushes the encoder into the stream. The buffers,
 * bufferSize, audioRecord and outputStream fields are shared between the caller's thread and that
 * task.
 */
package com.nordavik.mp3recorderlib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

import com.nordavik.mp3recorderlib.utils.LameUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 多线程MP3录音，线程后台AudioRecord录制，编码并写入文件，避免阻塞主线程
 */

public class Mp3Recorder implements Recordable {
    /**
     * Supplies both the AudioFormat encoding constant and the bytes per frame that setupRecorder
     * uses to size its buffers.
     */
    private static final PCMFormat pcmFormat = PCMFormat.PCM_16BIT; //采样精度
    private String TAG = Mp3Recorder.class.getSimpleName();
    AudioRecord audioRecord = null;
    int bufferSize;
    short[] pcmBuffer;
    private byte[] mp3Buffer;
    private FileOutputStream outputStream;
    private RecorderCallbacks.VolumeListener volumeListener;
    private long startTime;
    private ExecutorService executor;
    private Runnable recordTask;
    private Future task;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Set by start() and cleared by stop(); RecordTask keeps reading only while it is true.
     */
    boolean recording;

    public Mp3Recorder() {
        executor = Executors.newSingleThreadExecutor();
        recordTask = new RecordTask(this);

        initThread();
    }

    /**
     * Reports the RMS of the first read samples: for samples 3 and -4, sqrt((9 + 16) / 2) ≈ 3.54,
     * reported as 3. Nothing is reported when read is 0 or less, or when no listener is set. Each
     * product of two shorts is computed as an int, which holds 32768² without overflow.
     */
    final void reportVolume(short[] buffer, int read) {
        double sumOfSquares = 0;
        for (int i = 0; i < read; i++) {
            sumOfSquares += buffer[i] * buffer[i];
        }
        if (read > 0) {
            int volume = (int) Math.sqrt(sumOfSquares / read);
            if (volumeListener != null) {
                volumeListener.onVolumeChanged(volume);
            }
        }
    }

    /**
     * The PCM buffer is passed in both sample arguments because the stream is mono. Bytes are
     * written only when the encoder returns a positive count. On a failed write the exception is
     * printed and those bytes are lost, and read is returned either way.
     */
    final int encodeAndWrite(short[] buffer, int read) {
        int result = LameUtil.encode(buffer, buffer, read, mp3Buffer);
        if (result > 0) {
            try {
                outputStream.write(mp3Buffer, 0, result);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return read;
    }

    final void flushAndClose() {
        // Drains the encoder's remaining bytes into mp3Buffer, which are written before the stream
        // and encoder are closed.
        final int flushRes = LameUtil.flush(mp3Buffer);
        if (flushRes > 0) {
            try {
                outputStream.write(mp3Buffer, 0, flushRes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LameUtil.close();
            }
        }
    }

    final void setupRecorder() {
        bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, pcmFormat.getAudioFormat());
        int bytesPerFrame = pcmFormat.getBytesPerFrame();
        int frameSize = bufferSize / bytesPerFrame;
        // Rounds the frame count up to a multiple of 160. If getMinBufferSize gives 3528 bytes at
        // 2 bytes per frame, that is 1764 frames; 1764 % 160 = 4, so 156 are added, giving 1920
        // frames and a bufferSize of 3840 bytes.
        if (frameSize % 160 != 0) {
            frameSize += (160 - frameSize % 160);
            bufferSize = frameSize * bytesPerFrame;
        }
        // For a bufferSize of 3840 this gives 7200 + 3840 × 2 × 1.25 = 16800 bytes.
        mp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                pcmFormat.getAudioFormat(),
                bufferSize);
        pcmBuffer = new short[bufferSize];
        // Position callbacks run on the handler thread's looper rather than on the reading thread,
        // with one callback requested every 160 frames.
        audioRecord.setRecordPositionUpdateListener(new RecordPositionListener(this), handler);
        audioRecord.setPositionNotificationPeriod(160);
    }

    private void initThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("converMp3Thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * RecordTask calls this after capture starts and before the first encodeAndWrite.
     */
    final void initEncoder() {
        LameUtil.init(44100, 1, 44100, 32, 7);
    }

    public void stopAudio() {
        // audioRecord is null until a task sets it up, and again after the task releases it.
        audioRecord.stop();
    }

    /**
     * Returns without recording if one is running or the file cannot be opened. A task still
     * releasing and flushing after stop() is waited for, so it closes its own stream, not this one.
     */
    public void start(String filePath) {
        if (recording) {
            return;
        }
        if (task != null) {
            try {
                task.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //创建并初始化FileOutputStream
        try {
            outputStream = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // Set before submitting, so the new task's loop sees true on its first check.
        recording = true;
        if (task == null || task.isDone()) {
            task = executor.submit(recordTask);
        }
    }

    public void startCapture() {
        startTime = System.currentTimeMillis();
        audioRecord.startRecording();
    }

    /**
     * Returns the milliseconds since startCapture, for example 2500 for a stop 2.5 s later. It
     * returns -1 if capture never started or stop was already called. It only clears the flag; the
     * task ends after its current read.
     */
    public long stop() {
        recording = false;
        if (startTime == 0) {
            return -1;
        }
        long dur = System.currentTimeMillis() - startTime;
        startTime = 0;
        return dur;
    }

}
