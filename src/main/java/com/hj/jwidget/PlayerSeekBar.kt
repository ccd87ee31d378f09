/*
 * Wraps the platform seek bar. One change listener, installed in init, fans every event out to two
 * optional listeners, while the Float setters truncate into the int progress and onDraw paints the
 * label over the normal drawing. A caller that calls setOnSeekBarChangeListener itself replaces
 * that listener and cuts both kinds off. The label is state set from outside, and each setLabel
 * redraws.
 */
package com.hj.jwidget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The player's seek bar: progress and max in milliseconds, the buffered part as the secondary
 * progress, and a label (e.g. "01:20/05:00") drawn above the thumb.
 */
class PlayerSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var label = ""
    /**
     * Gets only user-made progress changes, plus touch start and stop.
     */
    private var progressListener: OnProgressChangedListener? = null
    /**
     * Gets every progress change as a Float, with fromUser telling who made it.
     */
    private var seekListener: OnSeekChangeListener? = null

    init {
        labelPaint.color = Color.DKGRAY
        labelPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
        labelPaint.textAlign = Paint.Align.CENTER
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the user's moves are passed on as seeks; the player's own updates are not.
                if (fromUser) {
                    progressListener?.onProgressChanged(progress)
                }
                seekListener?.onProgressChanged(this@PlayerSeekBar, progress.toFloat(), fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                progressListener?.onStartTrackingTouch()
                seekListener?.onStartTrackingTouch(this@PlayerSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                progressListener?.onStopTrackingTouch()
                seekListener?.onStopTrackingTouch(this@PlayerSeekBar)
            }
        })
    }

    fun setProgress(progress: Float) {
        // Truncates toward zero: 1500.9 becomes 1500.
        setProgress(progress.toInt())
    }

    /** The buffered position, in the same units as progress. */
    fun setBufferProgress(progress: Int) {
        secondaryProgress = progress
    }

    fun setBufferProgress(progress: Float) {
        setBufferProgress(progress.toInt())
    }

    fun setLabel(text: String) {
        label = text
        invalidate()
    }

    fun setBubbleText(text: String) {
        setLabel(text)
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener) {
        progressListener = listener
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener) {
        seekListener = listener
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // An empty label, the default, draws nothing beyond the bar itself.
        if (label.isNotEmpty()) {
            // With a width of 300 and an 80 px label, half is 40 and x stays between 40 and 260.
            // The thumb bounds are measured from the left padding, hence paddingLeft is added;
            // with no thumb the label sits at the padding.
            val half = labelPaint.measureText(label) / 2
            // Centred on the thumb, but kept inside the view at both ends.
            val x = Math.max(half, Math.min(width - half, paddingLeft + (thumb?.bounds?.exactCenterX() ?: 0f)))
            // A baseline at minus the ascent puts the top of the text on the view's top edge, y 0.
            canvas.drawText(label, x, -labelPaint.ascent(), labelPaint)
        }
    }

    interface OnProgressChangedListener {
        fun onProgressChanged(progress: Int)

        fun onStartTrackingTouch()

        fun onStopTrackingTouch()
    }

    interface OnSeekChangeListener {
        fun onStartTrackingTouch(seekBar: PlayerSeekBar)

        fun onProgressChanged(seekBar: PlayerSeekBar, progress: Float, fromUser: Boolean)

        fun onStopTrackingTouch(seekBar: PlayerSeekBar)
    }
}
