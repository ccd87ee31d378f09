/*
 * Static helper that renders milliseconds as zero-padded mm:ss.
 */
package com.nordavik.mp3recorderlib;

import java.util.Locale;

/**
 * Formats an elapsed time for the recorder's time text.
 */
final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * Milliseconds as minutes and seconds, e.g. 65400 gives "01:05".
     */
    static String format(int millis) {
        // Integer division drops leftover milliseconds, so 999 gives 00:00; minutes are not
        // wrapped, so 3600000 gives 60:00.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
