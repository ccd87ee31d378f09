/*
 * Draws an animated record button. A rotating gradient ring with a dot at its opaque end surrounds
 * a filled disc with a microphone icon, and two faint circles expand outward. Each onDraw advances
 * the rotation by 2 degrees and moves both circles outward, so motion depends on ProgressRefresher
 * invalidating repeatedly while running is true. start() and stop() toggle that flag and submit or
 * cancel the refresher on a single-thread executor. All sizes are fractions of radius, half the
 * view's smaller side.
 */
package com.nordavik.mp3recorderlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 自定义带跑马灯动画效果的录音按钮，mp3
 */

class RecorderProgressView extends View {
    /**
     * The sweep is opaque at its start angle and falls to alpha 30 for the rest of the circle,
     * giving a fading tail.
     */
    private static int[] gradientColors = {
            Color.argb(255, 230, 85, 35),
            Color.argb(30, 230, 85, 35),
            Color.argb(30, 230, 85, 35)
    };
    private Paint paint = new Paint();// 画笔
    private float rotation = 0;// 旋转角度
    private float radius;// 外圆（宽高较小边）的半径
    private float viewWidth, viewHeight; //实际宽高
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future refreshTask;
    private Runnable refreshRunnable = new ProgressRefresher(this);
    boolean running;
    private float pulseRadius;
    private float echoRadius;

    public RecorderProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RecorderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecorderProgressView(Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    private void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateSize();
        canvas.translate(viewWidth / 2f, viewHeight / 2f);
        // Counts up 2, 4, … 360 and then resets to 0 instead of adding, so the ring holds still
        // for one frame at each wrap.
        if (rotation >= 360) {
            rotation -= 360;
        } else {
            rotation += 2;
        }

        canvas.save();
        // A negative angle turns the canvas counter-clockwise on screen, so the gradient's opaque
        // head leads the rotation.
        canvas.rotate(-rotation, 0, 0);
        float ringWidth = radius * 0.12f;
        // The ring is centered on 0.65 × radius and is 0.12 × radius wide, so it spans 0.59 to
        // 0.71 of the radius.
        RectF marginRing = new RectF(-radius * 0.65f, -radius * 0.65f, radius * 0.65f, radius * 0.65f);
        resetPaint();
        paint.setStrokeWidth(ringWidth);
        paint.setStyle(Paint.Style.STROKE);
        SweepGradient sweepGradient = new SweepGradient(0, 0, gradientColors, null);
        paint.setShader(sweepGradient);
        canvas.drawArc(marginRing, 0, 360, false, paint);

        resetPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(255, 230, 85, 35));
        // Angle 0 of the rotated canvas is the gradient's opaque start, so the dot caps the bright
        // head of the ring. Its diameter equals the ring width.
        canvas.drawCircle(radius * 0.65f, 0, ringWidth / 2, paint);
        canvas.restore();

        resetPaint();
        paint.setColor(Color.argb(255, 230, 85, 35));
        paint.setAntiAlias(true);
        canvas.drawCircle(0, 0, radius * 0.65f, paint);

        resetPaint();
        Bitmap mic = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mic_white);
        if (mic != null) {
            // Offsets by half the bitmap's size so the icon is centered on the origin.
            canvas.drawBitmap(mic, -mic.getWidth() / 2, -mic.getHeight() / 2, paint);
        }

        // 脉搏波
        resetPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        pulseRadius = wrapRadius(pulseRadius);
        // The second circle sits 0.19 × radius (0.25 − 0.06) outside the first and is wrapped into
        // the same band, so the two stay apart as they move.
        echoRadius = wrapRadius(pulseRadius + radius * 0.25f - radius * 0.12f / 2f);
        paint.setColor(Color.argb(alphaAt(pulseRadius), 230, 85, 35));
        canvas.drawCircle(0, 0, pulseRadius, paint);
        resetPaint();

        // 脉搏波+（环带）
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.argb(alphaAt(echoRadius), 230, 85, 35));
        canvas.drawCircle(0, 0, echoRadius, paint);
    }

    /**
     * Keeps a radius inside a band from 0.71 × radius to 1.09 × radius and steps it out by 0.6 px.
     * With radius 200 the band is 142 to 218. A value of 100 is raised to 142, and 220 wraps to
     * 220 − 218 + 142 + 0.6 = 144.6.
     */
    private float wrapRadius(float pr) {
        if (pr < radius * 0.65f + radius * 0.12f / 2f) {
            pr = radius * 0.65f + radius * 0.12f / 2f;
        }
        if (pr > radius * 0.9f + radius * 0.25f - radius * 0.12f / 2f) {
            return pr - (radius * 0.9f + radius * 0.25f - radius * 0.12f / 2f) + radius * 0.12f / 2f + radius * 0.65f + 3f / 5f;
        }
        return pr + 3f / 5f;
    }

    /**
     * Fades alpha linearly from 30 at 0.71 × radius to 0 at the full radius. With radius 200, pr
     * 171 gives dist 29 over a span of 58, so a = 0.5 and alpha 15. Past the full radius the
     * circle is invisible.
     */
    private int alphaAt(float pr) {
        float dist = pr - radius * 0.65f - radius * 0.12f / 2f;
        float a = dist / (radius - radius * 0.65f - radius * 0.12f / 2f);
        if (a >= 1) {
            return 0;
        } else {
            a = 1 - a;
            return (int) (a * 30);
        }
    }

    /**
     * Read on every draw, so the drawing follows any change in the view's size.
     */
    private void updateSize() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        radius = Math.min(viewWidth, viewHeight) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY sizes are used as given, AT_MOST is capped at 400 px, and UNSPECIFIED gets 400 px.
     */
    private int measureSize(int measureSpec) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(400, specSize);
        } else {
            result = 400;
        }
        return result;
    }

    public void start() {
        if (!running) {
            running = true;
        }
        // A new refresher is submitted only when none is still looping, so repeated start() calls
        // do not stack redraw loops.
        if (refreshTask == null || refreshTask.isDone()) {
            refreshTask = executor.submit(refreshRunnable);
        }
    }

    public void stop() {
        // Clearing the flag ends the refresh loop. cancel(true) interrupts its sleep; before any
        // start() there is no loop to cancel.
        running = false;
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
    }
}
