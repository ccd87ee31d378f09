package com.dalrario.xnbs.widget.core

import android.animation.ObjectAnimator
import com.dalrario.xnbs.audio.model.PlaybackListener
import com.dalrario.xnbs.player.service.MusicPlayerController

internal class FloatAnimListener(private val animator: ObjectAnimator) : PlaybackListener {
    override fun onBufferUpdate(percent: Int) {}

    override fun onDurationReady(milliseconds: Int) {
        FloatPlayerWindow.progressBar.max = milliseconds
    }

    override fun onPlayCompleted() {
        // Snaps the arc to full, since the last progress update may land short of the duration.
        FloatPlayerWindow.progressBar.progress = FloatPlayerWindow.progressBar.max

        val window = FloatWindowHelper.get()
        if (window?.isShowing == true && !MusicPlayerController.isStopped) {
            // Advances only while the window is shown (it is gone while the app is in the
            // background), and not after stop(), which tells this listener too. If playNext
            // returns false, the window is paused.
            if (!MusicPlayerController.playNext()) {
                FloatPlayerWindow.pausePlayback()
            }
        }
    }

    override fun onProgressChanged(milliseconds: Int) {
        FloatPlayerWindow.progressBar.progress = milliseconds
    }

    override fun onPlayPaused() {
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
