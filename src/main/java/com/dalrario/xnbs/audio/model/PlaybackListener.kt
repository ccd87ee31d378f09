/*
 * Progress, buffering and duration arrive as plain Ints, so an implementer must use the same units
 * as the player sending them.
 */
package com.dalrario.xnbs.audio.model

/**
 * What a player tells the view that shows its playback.
 */
interface PlaybackListener {
    fun onPlayingChanged(isPlaying: Boolean)

    fun onBufferUpdate(percent: Int)

    fun onDurationReady(duration: Int)

    fun onPlayCompleted()

    fun onProgressChanged(position: Int)

    fun onPlayPaused()
}
