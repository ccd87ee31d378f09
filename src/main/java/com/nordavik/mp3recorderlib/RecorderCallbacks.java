/*
 * Namespace for the recorder's listener interfaces; the one here receives the input level.
 */
package com.nordavik.mp3recorderlib;

/**
 * Listeners the recorder reports to.
 */
public interface RecorderCallbacks {

    interface VolumeListener {
        /**
         * The RMS amplitude of the samples just read, in 16-bit units.
         */
        void onVolumeChanged(int volume);
    }
}
