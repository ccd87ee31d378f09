/*
 * Bridges seek bar events to AudioPlayerView, throttling time label updates while progress moves.
 * It toggles the view's dragging flag, so player updates leave the thumb alone while the user is
 * dragging it.
 */
package com.dalrario.xnbs.player.control

import android.widget.SeekBar
import android.widget.TextView
import com.dalrario.xnbs.R
import kotlin.math.abs

/**
 * 拖动监听
 */
class AudioSeekListener internal constructor(
    private val playerView: AudioPlayerView
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The label is rewritten only when progress has moved 1000 or more since the last rewrite:
        // moving from 4000 to 4999 leaves it, and reaching 5000 updates it.
        if (abs(progress - playerView.lastProgress) >= 1000) {
            playerView.findViewById<TextView>(R.id.audioTime).text = playerView.formatTime(progress.toLong())
            playerView.lastProgress = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        //开始拖动时标记为正在拖动
        playerView.setDraggingProgress(true)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        //停止拖动时取消拖动标记
        playerView.setDraggingProgress(false)
        //如果当前是处于播放或者暂停状态时调用跳转
        if (playerView.player.isPlaying || playerView.player.isPaused) {
            // A seek happens only when the player is playing or paused; otherwise there is nothing
            // to seek, so the thumb snaps back to the start.
            playerView.player.seekTo(seekBar.progress)
        } else {
            seekBar.progress = 0
        }
    }
}
