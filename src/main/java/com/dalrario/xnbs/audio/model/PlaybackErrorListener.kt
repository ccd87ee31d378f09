/*
 * Three callbacks: onError carries the message to show, and the other two carry nothing.
 */
package com.dalrario.xnbs.audio.model

/**
 * What a single-address player tells a screen: playing again, stopped, or failed with a message.
 */
interface PlaybackErrorListener {
    fun onResumed()

    fun onStopped()

    fun onError(message: String)
}
