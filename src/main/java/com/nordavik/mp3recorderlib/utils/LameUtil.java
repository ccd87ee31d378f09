/*
 * Wraps one static LAME encoder that is driven in a fixed order: init builds it, encode runs once
 * per block of captured shorts, flush drains the last frames and close releases it. All state is
 * static, so every caller uses the encoder from the latest init. Calling encode or flush before
 * init, or after close, throws a NullPointerException.
 */
package com.nordavik.mp3recorderlib.utils;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * The MP3 encoder the recorder feeds: one encoder at a time, handed to jump3r's LAME port
 * (de.sciss:jump3r) in place of the native LAME library.
 */
public class LameUtil {
    private static LameEncoder encoder;
    private static int channels;

    /**
     * Starts a new encoder for 16-bit PCM. quality is LAME's 0 (best) to 9 (fastest), bitrate in
     * kbit/s.
     */
    public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        // Signed 16-bit little-endian samples, the byte order putSample writes.
        AudioFormat source = new AudioFormat(inSampleRate, 16, outChannel, true, false);
        encoder = new LameEncoder(source, outBitrate, LameEncoder.CHANNEL_MODE_AUTO, quality, false);
        // The target format keeps the given output rate; without it LAME picks a lower one for
        // low bitrates.
        encoder.setFormat(source, new AudioFormat(outSampleRate, 16, outChannel, true, false));
        channels = outChannel;
    }

    /**
     * Encodes samples frames (right is used only for two channels) and returns the number of MP3
     * bytes written to mp3buf.
     */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        // Two bytes per sample per channel: 1152 stereo frames need 4608 bytes.
        byte[] pcm = new byte[samples * channels * 2];
        for (int i = 0, b = 0; i < samples; i++) {
            b = putSample(pcm, b, bufferLeft[i]);
            if (channels == 2) {
                b = putSample(pcm, b, bufferRight[i]);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    /**
     * Writes the low byte first, so -2 (0xFFFE) becomes FE then FF, and returns the next free
     * index.
     */
    private static int putSample(byte[] pcm, int index, short sample) {
        pcm[index] = (byte) sample;
        pcm[index + 1] = (byte) (sample >> 8);
        return index + 2;
    }

    /**
     * Writes the encoder's last frames to mp3buf and returns their byte count.
     */
    public static int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    public static void close() {
        encoder.close();
        encoder = null;
    }
}
