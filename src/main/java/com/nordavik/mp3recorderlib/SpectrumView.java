/*
 * Draws a row of vertical bars standing on a baseline at the bottom padding edge, spread evenly
 * across the padded width. onLayout sets the baseline, refills the bar list with random heights
 * and computes the spacing, and onDraw draws the bars left to right. When run on the executor,
 * WaveAnimator rewrites the heights while animating is true and asks RedrawHandler for each
 * redraw. Attributes set the count, width, color and frame delay.
 */
package com.nordavik.mp3recorderlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpectrumView extends View {
    String tag = SpectrumView.class.getSimpleName();
    private Paint paint;
    private float barWidth;//柱状条宽度
    private float barSpacing;//柱状条间距
    private int barColor = Color.RED;//柱状条颜色
    private int barCount;//柱状条数量
    List<Bar> bars;
    float baseline;//基线Y
    private ExecutorService executor;
    private Runnable animRunnable;
    boolean animating;
    int speed;
    private float barX;
    Handler redrawHandler = new RedrawHandler(this);

    /**
     * Unlike the other constructors this skips readAttributes, so barCount stays 0 and no bars are
     * created.
     */
    public SpectrumView(Context context) {
        super(context);
        init();
    }

    public SpectrumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    public SpectrumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(barColor);
        bars = new ArrayList<>();

        executor = Executors.newSingleThreadExecutor();
        animRunnable = new WaveAnimator(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Defaults are 4 red bars 5 px wide with a 40 ms animation delay.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpectrumView);
        barColor = typedArray.getColor(R.styleable.SpectrumView_rectangle_color, Color.RED);
        barCount = typedArray.getInt(R.styleable.SpectrumView_rectangle_num, 4);
        barWidth = typedArray.getDimension(R.styleable.SpectrumView_rectangle_width, 5);
        speed = typedArray.getInt(R.styleable.SpectrumView_rectangle_speed, 40);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        barX = 0 + getPaddingLeft();

        for (int i = 0; i < bars.size(); i++) {
            // Each bar is drawn upward from the baseline by its height.
            canvas.drawRect(barX, baseline - bars.get(i).getHeight(), barX + barWidth, baseline, paint);
            barX += barWidth + barSpacing;
        }

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        baseline = getHeight() - getPaddingBottom();
        Random random = new Random();
        if (bars != null) {
            bars.clear();
        }
        for (int i = 0; i < barCount; i++) {
            //随机取0.1到1，乘以内容区高度
            Bar bar = new Bar((float) ((random.nextInt(10) + 1) * 0.1 * (getHeight() - getPaddingBottom() - getPaddingTop())));
            bars.add(bar);
        }
        float spaceAvailable = getWidth() - getPaddingLeft() - getPaddingRight();
        // Splits the leftover width among barCount − 1 gaps so the last bar ends at the right
        // padding. For a width of 100 with 4 bars 5 px wide, the gap is (100 − 20) / 3 ≈ 26.7.
        // With one bar the float division raises no error, and no gap is ever added before that
        // bar.
        barSpacing = (spaceAvailable - barWidth * barCount) / (barCount - 1);
    }

    /**
     * Holds one bar's height in pixels, written by onLayout and by WaveAnimator.
     */
    public class Bar {
        private float height;

        public Bar(float height) {
            this.height = height;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }
}
