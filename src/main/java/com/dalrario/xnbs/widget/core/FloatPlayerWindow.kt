/*
 * Keeps one small floating player bubble for the music player. refresh builds the window on first
 * use, or after it was removed, and then either pauses it when nothing is playing or loads the
 * track duration and cover into it. Building the window also fills the lateinit views and
 * registers a FloatAnimListener with MusicPlayerController. That listener moves the progress arc
 * and spins the cover from playback events.
 */
package com.dalrario.xnbs.widget.core

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.dalrario.xnbs.R
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.widget.core.util.ScreenHelper
import com.dalrario.xnbs.widget.floatwindow.annotation.MoveType
import com.dalrario.xnbs.widget.floatwindow.annotation.Screen
import com.hj.jwidget.ArcProgress
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.base.TzApplication
import com.valtatia.tzlib.ui.DensityUtils

object FloatPlayerWindow {

    internal lateinit var progressBar: ArcProgress
    private lateinit var cover: CustomRoundImagView

    private fun createWindow() {
        val context = TzApplication.getContextDelegate()
        val view = LayoutInflater.from(context).inflate(R.layout.gsnow_local_layout_floating_player, null, false)
        val width = DensityUtils.dipToPx(context, 44)
        val height = DensityUtils.dipToPx(context, 44)

        FloatWindowHelper.builder(context).apply {
            setView(view)
            setWidth(width)
            setHeight(height)
            // Screen width minus the 44 dp width puts the bubble flush against the right edge.
            setX(ScreenHelper.getScreenWidth(context) - width)
            setScreenRatio(Screen.HEIGHT, 0.3f)
            setMoveType(MoveType.SLIDE, 0, 0)
            setAnimDuration(100, LinearInterpolator())
            setListener(FloatWindowStateListener())
        }.show()

        progressBar = view.findViewById(R.id.mProgressBar)
        cover = view.findViewById(R.id.mCover)
        view.findViewById<FrameLayout>(R.id.container).setOnClickListener(PlayerClickListener)

        // One full turn every 10 s, repeating without end; it is not started here, because
        // FloatAnimListener starts, pauses and resumes it on playback events.
        val animator = ObjectAnimator.ofFloat(cover, "rotation", 0f, 360f).apply {
            duration = 10000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }

        // Each rebuild creates a new animator and listener for the newly inflated cover view.
        MusicPlayerController.setFloatWindowListeners(FloatAnimListener(animator))
    }

    private fun refreshWindow() {
        FloatWindowHelper.get()?.refresh()
    }

    fun refresh() {
        // createWindow is the only place that assigns progressBar and cover, so it must run before
        // they are read below.
        if (FloatWindowHelper.get() == null) {
            createWindow()
        }
        // When idle or stopped, only a pause is sent; the arc maximum and the cover keep their old
        // values.
        if (MusicPlayerController.isIdle || MusicPlayerController.isStopped) {
            pausePlayback()
        } else {
            // Sets the arc's scale for the current track; FloatAnimListener then moves progress
            // within it.
            progressBar.max = MusicPlayerController.mediaPlayer.duration
            val coverUrl = MusicPlayerController.currentItem?.getNCover()
            cover.loadImage(coverUrl ?: "")
            refreshWindow()
        }
    }




    fun hide() {
        FloatWindowHelper.remove()
    }

    fun pausePlayback() {
        FloatWindowHelper.get()?.pause()
    }

    /**
     * The app went to the background: the window is hidden and removed; the next refresh builds it
     * again.
     */
    fun pauseAndRelease() {
        // Pausing runs first so it acts on the window before hide removes it.
        pausePlayback()
        hide()
    }
}
