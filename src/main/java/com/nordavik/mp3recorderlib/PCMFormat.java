/*
 * Lists the PCM sample layouts the recorder can capture, pairing each AudioFormat encoding with
 * its size per sample; only the 16-bit layout exists, at two bytes.
 */
package com.nordavik.mp3recorderlib;

import android.media.AudioFormat;

/**
 * The sample formats the recorder captures: the AudioFormat encoding and its bytes per mono frame.
 */
public enum PCMFormat {
    PCM_16BIT(AudioFormat.ENCODING_PCM_16BIT, 2);

    private final int audioFormat;
    private final int bytesPerFrame;

    PCMFormat(int audioFormat, int bytesPerFrame) {
        this.audioFormat = audioFormat;
        this.bytesPerFrame = bytesPerFrame;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getBytesPerFrame() {
        return bytesPerFrame;
    }
}
