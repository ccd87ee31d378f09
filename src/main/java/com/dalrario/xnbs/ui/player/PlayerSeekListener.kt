/*
 * Drives seeking from the seek bar. seeking is true from touch start until release, and the bubble
 * text changes only after progress moves at least 1000 from the last shown value. On release, the
 * controller seeks if something is playing or paused.
 */
package com.dalrario.xnbs.ui.player

import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.player.view.formatClockText
import com.hj.jwidget.PlayerSeekBar

internal class PlayerSeekListener(private val activity: PlayerActivity) : PlayerSeekBar.OnSeekChangeListener {
    override fun onStartTrackingTouch(bubbleSeekBar: PlayerSeekBar) {
        activity.seeking = true
    }

    override fun onProgressChanged(bubbleSeekBar: PlayerSeekBar, progress: Float, fromUser: Boolean) {
        // fromUser is not checked, so player updates refresh the text too. With lastStatus 5000, a
        // progress of 5600 leaves the text as is; 6000 updates it and stores 6000.
        if (Math.abs(progress - activity.lastStatus) >= 1000) {
            bubbleSeekBar.setBubbleText(
                MusicPlayerController.formatTime(progress.toInt()) + "/" + activity.playUrl?.formatClockText())
            activity.lastStatus = progress.toInt()
        }
    }

    override fun onStopTrackingTouch(bubbleSeekBar: PlayerSeekBar) {
        activity.seeking = false
        // With nothing playing or paused the bar snaps back to 0; otherwise the player seeks to
        // where the thumb is released.
        if (!MusicPlayerController.isPlaying && !MusicPlayerController.isPaused) {
            bubbleSeekBar.setProgress(0f)
        } else {
            val progress = bubbleSeekBar.progress
            MusicPlayerController.onSeek(progress)
        }
    }
}
