/*
 * Counts recording time. start schedules a RecordTimerTask every second after a one-second delay
 * and keeps it so that stop can cancel it, while pause and resume change only state.
 */
package com.dalrario.xnbs.widget.record

import android.os.Handler
import java.util.Timer
import java.util.TimerTask

class RecordTimer(val handler: Handler) {

    private var startTime: Long = 0
    var elapsed: Long = 0
    var state = Statue.READY
        private set
    private var offset: Long = 0

    val maxDuration = 40 * 60
    private var task: TimerTask? = null

    fun start() {
        state = Statue.STAR
        startTime = System.currentTimeMillis()
        Timer().scheduleAtFixedRate(RecordTimerTask(this).apply { task = this }, 1000, 1000);
    }

    fun stop() {
        task?.cancel()
        task = null
    }

    fun reset() {
        offset = 0
        startTime = offset
        elapsed = startTime
    }

    fun pause() {
        state = Statue.PAUSE
    }

    fun resume() {
        state = Statue.STAR
    }

    fun formatElapsed(): String {
        // Reads elapsed as seconds: 125 gives 02:05, and 6000 gives 100:00 because %02d only pads.
        return String.format("%1$02d:%2$02d", elapsed / 60, elapsed % 60)
    }
}
