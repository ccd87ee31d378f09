/*
 * A single callback: index is the entry's position and state an int code.
 */
package com.dalrario.xnbs.event.listener

/**
 * Told by the global player when the play state of the entry at index changes.
 */
interface CommentActionListener {
    fun onStateChanged(index: Int, state: Int)
}
