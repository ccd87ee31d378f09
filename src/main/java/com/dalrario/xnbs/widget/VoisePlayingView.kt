/*
 * Draws a row of vertical bars as a playing-audio animation. Attributes set the bar color, count,
 * width and redraw interval. onLayout sets the baseline, gives each bar a random starting height
 * and spreads the bars across the width. start posts updater on the handler and stop removes it,
 * and setVisibility calls one or the other, so showing the view starts the loop.
 */
package com.dalrario.xnbs.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dalrario.xnbs.R
import com.hj.jwidget.banner.WeakHandler
import com.valtatia.tzlib.ui.DensityUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Random

/**
 * 音乐频谱波形动画
 */

class VoisePlayingView : View {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    @JvmField internal var bars: MutableList<Bar> = ArrayList()

    private var barWidth: Float = 0.toFloat()
    private var barSpacing: Float = 0.toFloat()
    private var drawX: Float = 0.toFloat()
    @JvmField internal var baseY: Float = 0.toFloat() //显示的y值是该值减去本次波形的高度
    @JvmField internal var interval: Int = 0 //更新间隔，单位ms
    @JvmField internal var progress: Float = 0.toFloat()
    private var barCount: Int = 0 //波形条个数
    private var barColor = Color.RED //颜色

    @JvmField internal var playing: Boolean = false //是否正在播放

    private val random = Random()
    @JvmField internal val handler = WeakHandler()
    private val updater = com.dalrario.xnbs.widget.VoisePlayingRunnable(this)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Defaults when an attribute is absent: colorAccent, 4 bars, width 3 passed through
        // DensityUtils.dipToPxFloat, and 30 ms; the TypedArray is recycled once read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingView)
        barColor = array.getColor(R.styleable.voisePlayingView_barColor, ContextCompat.getColor(context, R.color.colorAccent))
        barCount = array.getInt(R.styleable.voisePlayingView_barCount, 4)
        barWidth = DensityUtils.dipToPxFloat(this, array.getFloat(R.styleable.voisePlayingView_barWidth, 3f))
        interval = array.getInt(R.styleable.voisePlayingView_interval, 30)
        array.recycle()

        this.initPaint()
    }

    private fun initPaint() {
        paint.isAntiAlias = true
        paint.color = barColor
    }

    fun start() {
        // The playing check stops a second start from adding another chain, and removeCallbacks
        // clears any pending post first.
        if (!playing) {
            progress = 0f
            playing = true
            handler.removeCallbacks(updater)
            handler.post(updater)
        }
    }

    fun stop() {
        playing = false
        handler.removeCallbacks(updater)
        // Requests a final redraw; the bars keep their last heights.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawX = (0 + paddingLeft).toFloat()
        for (bar in bars) {
            canvas.drawRect(
                drawX, baseY - bar.getHeight(), drawX + barWidth,
                baseY,
                paint
            )
            // With 100 px of content, barWidth 9 and 4 bars, onLayout sets barSpacing to (100 −
            // 36) / 3 ≈ 21.3, so the last bar ends at the right padding edge.
            drawX += barSpacing + barWidth
        }

    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        baseY = (height - paddingBottom).toFloat()

        // 初始化Bar
        bars.clear()
        for (i in 0 until barCount) {
            val bar = Bar()
            // 设置初始高度，否则刚开始的时候高度是0，视觉不友好
            bar.setHeight((0.1 * (random.nextInt(10) + 1) * (height - paddingBottom - paddingTop)).toFloat())
            bars.add(bar)
        }

        //计算Bar之间的空隙间距
        barSpacing = ((width - paddingLeft - paddingRight).toFloat() - barWidth * barCount) / (barCount - 1)
    }

    // 每隔一段时间绘制，增加动画效果
    internal class VoisePlayingRunnable(view: VoisePlayingView) : Runnable {
        /**
         * Held weakly so that a pending post does not keep the view alive; once the view is
         * collected, run does nothing.
         */
        private val ref: WeakReference<VoisePlayingView> = WeakReference(view)

        override fun run() {
            if (ref.get() == null) {
                return
            }
            // While playing, it redraws and reposts the view's updater after interval ms, so the
            // loop continues until playing turns false.
            if (ref.get()?.playing == true) {
                ref.get()?.invalidate()
                ref.get()?.handler?.postDelayed(ref.get()?.updater, ref.get()?.interval?.toLong() ?: 0)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            start()
        } else {
            stop()
        }
    }

    // 每一根波浪线对应一个
    class Bar {
        private var height: Float = 0.toFloat()

        fun getHeight(): Float {
            return height
        }

        fun setHeight(height: Float) {
            this.height = height
        }
    }
}
