/*
 * The toast takes its context from the AnswerPlayer view, so this listener keeps no other
 * reference.
 */
package com.dalrario.xnbs.ui.view

import android.widget.Toast
import com.dalrario.xnbs.audio.model.PlaybackErrorListener

/**
 * What the answer's own player reports: a failure is shown as a toast; start and stop change
 * nothing on the bubble.
 */
class AnswerPlayerSimplePlayListener(private val view: AnswerPlayer) : PlaybackErrorListener {
    override fun onResumed() {}

    override fun onStopped() {}

    override fun onError(message: String) {
        Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
    }
}
