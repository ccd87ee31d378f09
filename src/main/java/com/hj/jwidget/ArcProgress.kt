/*
 * Draws a ProgressBar's progress as a thick stroked arc, a ring whose gap of degree degrees sits
 * centred at the bottom. The constructor reads the styled attributes into fields and one shared
 * Paint. onMeasure sizes the view from radius unless the parent fixes a size, and onSizeChanged
 * then sets arcRect, which onDraw needs. onDraw strokes a background arc, then an optional
 * uncompleted track, then a progress arc whose sweep is proportional to progress over max. setNums
 * turns a current/total pair into a whole percent and feeds it to the bar with max fixed at 100.
 */
package com.hj.jwidget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ProgressBar

import java.math.BigDecimal

class ArcProgress : ProgressBar {

    private val defaultBorderWidth: Int = dpToPx(15)
    //默认弧形半径
    private val defaultRadius: Int = dpToPx(72)
    /**
     * The literal is a Long because it exceeds Int.MAX_VALUE, and toInt keeps its low 32 bits as
     * the ARGB colour.
     */
    private val defaultUnProgressColor: Int = 0xffeaeaea.toInt()
    private val defaultProgressColor: Int = -0x10000

    private val defaultDegree: Int = 60
    private var progressStyle: Int = 1 // 0.长条  1.圆型
    private val arcPaint: Paint
    private var arcRect: RectF = RectF()
    private var progressPercent: Int = 0 //百分比
    private var degree: Int = defaultDegree
    private val arcBorderWidth: Int//线宽
    private val radius: Float//弧形半径,
    private val bgColor: Int
    private var unProgressColor: Int
    private var progressColor: Int
    private val startToRight: Boolean//开始方向:左、右

    @SuppressLint("CustomViewStyleable")
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The TypedArray must be recycled once all attributes are read, which happens at the end
        // of this constructor.
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.ArcProgress)
        arcBorderWidth = ta.getDimensionPixelOffset(R.styleable.ArcProgress_arcborderWidth, defaultBorderWidth)
        //未充值颜色
        unProgressColor = ta.getColor(R.styleable.ArcProgress_unprogresColor, defaultUnProgressColor)
        //已完成颜色
        progressColor = ta.getColor(R.styleable.ArcProgress_progressColor, defaultProgressColor)
        radius = ta.getDimensionPixelOffset(R.styleable.ArcProgress_radius_pro, defaultRadius).toFloat()
        // The background colour falls back to the uncompleted colour, so by default onDraw skips
        // the separate track.
        bgColor = ta.getColor(R.styleable.ArcProgress_arcbgColor, unProgressColor)
        degree = ta.getInt(R.styleable.ArcProgress_degree, defaultDegree)
        //0=长方形 else=圆
        progressStyle = ta.getInt(R.styleable.ArcProgress_progressStyle, 1)
        startToRight = ta.getBoolean(R.styleable.ArcProgress_isStarToRight, false)
        val arcCapRound: Boolean = ta.getBoolean(R.styleable.ArcProgress_arcCapRound, false)
        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        arcPaint.color = bgColor
        if (arcCapRound) {
            arcPaint.strokeCap = Paint.Cap.ROUND
        }
        arcPaint.strokeWidth = arcBorderWidth.toFloat()
        arcPaint.style = Paint.Style.STROKE
        ta.recycle()
    }

    //保留两位小数
    private fun Float.toTwoDecimals(): Float {
        if (this.isNaN()) {
            return 0.0f
        }
        val thisDouble = this.toString().toDouble()
        if (thisDouble.isInfinite() || thisDouble.isNaN()) {
            return 0.0f
        }
        return (BigDecimal(thisDouble).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat().let {
            if (it.isNaN()) 0.0f else it
        })
    }

    /**
     * @param numerator   分子
     * @param denominator 分母
     * @return 百分比
     */
    private fun calcPercent(numerator: Float, denominator: Float): Int {
        // Rounds to two decimals, raises any result strictly between 0 and 1 to 1 so tiny progress
        // still shows, then truncates and caps at 100. For 1 of 300, 0.333 rounds to 0.33 and
        // becomes 1. For 299 of 300, 99.67 truncates to 99.
        if (denominator <= 0)
            return 0
        var percent = (numerator / denominator * 100).toTwoDecimals()
        if(percent < 1 && percent > 0) percent = 1.0f

        var percentInt = percent.toInt() // 向前取整
        if(percentInt > 100) percentInt = 100
        return percentInt
    }

    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        // The save and restore pair keeps style 0's 10 px upward shift from leaking past this
        // draw.
        canvas.save()
        if(progressStyle == 0) {
            canvas.translate(0f, -10f)
        }
        val max = max//最大值
        val current = progress//当前值
        val currentPercent = 1f * current / max
        //draw bg arc
        val origin = degree / 2
        // The sweep is the ring minus the gap, scaled by progress. With degree 60 and progress 50
        // of 100 it is 300 × 0.5 = 150°. A degree of 360 means a full ring with no gap.
        var currentWidth = (if (degree == 360) degree else 360 - degree).toFloat() * currentPercent
        arcPaint.color = bgColor
        if(progressStyle == 0) {
            // Angles run clockwise from 3 o'clock, so origin + 90 starts at the gap's left end:
            // for degree 60 that is 120°. Style 0 always uses a fixed 240° sweep here.
            canvas.drawArc(arcRect, (origin + 90).toFloat(), 240f, false, arcPaint) //绘制长条形状
        } else {
            canvas.drawArc(arcRect, (origin + 90).toFloat(), 360f, false, arcPaint)
        }
        //draw the uncompleted track the progress runs on; the gap keeps the bg colour. A track in
        // the bg colour is already drawn (drawing it again would thicken the smoothed edges).
        if (unProgressColor != bgColor) {
            arcPaint.color = unProgressColor
            // For degree 60 this covers 120° to 420° (60°), leaving the bottom 60° open.
            canvas.drawArc(arcRect, (origin + 90).toFloat(), (if (degree == 360) degree else 360 - degree).toFloat(), false, arcPaint)
        }
        arcPaint.color = progressColor
        //draw progress arc
        if(currentWidth != 0f)
            if(startToRight) {
                // Mirrors the left start: from the gap's right end, e.g. 60°, sweeping
                // counter-clockwise.
                canvas.drawArc(arcRect, (90 - origin).toFloat(), -currentWidth, false, arcPaint)
            } else {
                // This arc runs clockwise from the gap's left end.
                canvas.drawArc(arcRect, (origin + 90).toFloat(), currentWidth, false, arcPaint)
            }
        canvas.restore()
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec
        // Only EXACTLY keeps the parent's size, any other mode is replaced by a size derived from
        // radius.
        val widthMode: Int = MeasureSpec.getMode(widthSpec)
        val heightMode: Int = MeasureSpec.getMode(heightSpec)
        if(widthMode != MeasureSpec.EXACTLY) {
            widthSpec = MeasureSpec.makeMeasureSpec(radius.toInt() * 2, MeasureSpec.EXACTLY)
        }
        if(heightMode != MeasureSpec.EXACTLY) {
            // Style 0 is a shorter shape, 1.4 × radius plus 20 px, so radius 200 px gives 300 px
            // instead of 400 px.
            val calcHeight = if (progressStyle == 0)
                (radius + radius * 0.4).toInt() + 20
            else radius.toInt() * 2
            heightSpec = MeasureSpec.makeMeasureSpec(calcHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthSpec, heightSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The rect comes from radius alone, not from w or h, and is inset by the full border width
        // inside a 2 × radius square. The stroke is centred on the path, so its outer edge sits
        // half a border width from the square's edge.
        arcRect.set(arcBorderWidth.toFloat(), arcBorderWidth.toFloat(), radius * 2 - arcBorderWidth, radius * 2 -
                arcBorderWidth.toFloat())
    }

    fun setNums(current: Float, total: Float) {
        progressPercent = calcPercent(current, total)
        // Max is set before progress because ProgressBar clamps progress against the current max.
        max = 100
        progress = progressPercent
    }

    /**
     * 设置已完成状态颜色
     */
    fun setProgressColor(color: Int) {
        // Nothing here invalidates the view, so the new colour appears on the next draw.
        this.progressColor = color
    }

    /**
     * 设置未充值状态颜色
     */
    fun setUnProgressColor(color: Int) {
        this.unProgressColor = color
    }

    companion object
}
