package com.dalrario.xnbs.widget.core

import android.animation.ObjectAnimator
import com.dalrario.xnbs.media.play.PlaybackListener
import com.dalrario.xnbs.player.service.GlobalPlayer

internal class FloatAnimListener(private val animator: ObjectAnimator) : PlaybackListener {
    override fun onBufferingUpdate(progress: Int) {}

    override fun onDurationChanged(milliseconds: Int) {
        FloatPlayerWindow.progressBar.max = milliseconds
    }

    override fun onCompletion() {
        // Snaps the arc to full, since the last progress update may land short of the duration.
        FloatPlayerWindow.progressBar.progress = FloatPlayerWindow.progressBar.max

        val window = FloatWindowHelper.get()
        if (window.isShowing) {
            // Advances only while the window is shown. If playNext returns false, the window is
            // paused.
            if (!GlobalPlayer.instance.playNext()) {
                FloatPlayerWindow.pausePlayback()
            }
        }
    }

    override fun onProgressChanged(milliseconds: Int) {
        FloatPlayerWindow.progressBar.progress = milliseconds
    }

    override fun onPause() {
        animator.pause()
    }

    override fun onPlayingChanged(playing: Boolean) {
        // Resuming keeps the angle reached at pause; start would begin again from 0°.
        if (animator.isPaused) {
            animator.resume()
        } else {
            animator.start()
        }
    }
}
