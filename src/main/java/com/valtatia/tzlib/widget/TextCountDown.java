/*
 * A Chronometer-based text view for countdowns, such as a verification-code button. The state
 * field decides what updateText shows: the start caption, the finish caption, or the count in
 * nextTime formatted through a date pattern between an optional prefix and suffix. Tick handling
 * goes through the CountDownTickAdapter that init registers. Callers call start() and the chained
 * setters, then refresh() to redraw.
 */
package com.valtatia.tzlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Chronometer;

import androidx.annotation.ColorInt;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextCountDown extends Chronometer {
    private String prefix;
    private String displayText;
    private String suffix;
    private String startText;
    private String finishText;
    private SimpleDateFormat dateFormat;
    private boolean keepLeadingZero;

    int runningColor;
    int startColor;

    boolean autoRestart;
    /**
     * Remaining count in seconds; updateText multiplies it by 1000 to format it as a Date.
     */
    long nextTime;
    long startTime;

    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;

    Statue statue;
    TickListener countDownListener;

    /**
     * Built in the field initializer, so it already exists when the constructor's init() registers
     * it.
     */
    Chronometer.OnChronometerTickListener chronometerListener = new CountDownTickAdapter(this);

    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * updateText shows startText for star, finishText for finish, and the formatted count for
     * defult and running.
     */
    public enum Statue {
        defult,
        star,
        running,
        finish;
    }

    /**
     * The two-argument constructor is the one used when the view is inflated from a layout.
     */
    public TextCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init() {
        statue = Statue.defult;
        setOnChronometerTickListener(chronometerListener);
    }

    final void updateText() {
        if (statue == Statue.star) {
            setEmptyTextView(startText);
        } else if (statue == Statue.finish) {
            setEmptyTextView(finishText);

        } else {
            // Without a pattern the count shows as "0".
            String text = "0";
            if (dateFormat != null) {
                // With the pattern "ss", nextTime 59 gives "59" and 65 gives "05", because only
                // the seconds field is shown.
                text = dateFormat.format(new Date(nextTime * 1000L));
            }
            displayText = text;

            // Drops one leading zero unless keepLeadingZero is set: "05" becomes "5", while a lone
            // "0" stays.
            if (!keepLeadingZero && displayText.length() > 1 && displayText.indexOf("0") == 0) {
                displayText = displayText.substring(1, displayText.length());

            }
            // An empty or null prefix or suffix is stored back as "", so the joined text never
            // shows "null".
            if (TextUtils.isEmpty(prefix)) {
                prefix = "";
            }
            if (TextUtils.isEmpty(suffix)) {
                suffix = "";
            }
            setText(prefix + displayText + suffix);
        }

    }

    private void setEmptyTextView(String text) {
        setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public TextCountDown setStartColor(@ColorInt int color) {
        this.startColor = color;
        return this;
    }

    /**
     * Sets the count and the star state, applies the default captions, seconds pattern and colors,
     * then redraws; right after this the view shows the start caption, not the count.
     */
    public TextCountDown startCountDown(long time) {
        start(time).setDateFormat("ss")
                .setStartText("获取验证码")
                .setFinishText("重新发送")
                .setSuffix("s重新获取")
                .setRunningColor(Color.WHITE)
                .setStartColor(Color.parseColor("#999999"))
                .setAutoRestart(false)
                .refresh();
        return this;

    }

    public TextCountDown setFinishText(String finishText) {
        this.finishText = finishText;
        return this;
    }

    public TextCountDown setAutoRestart(boolean autoRestart) {
        this.autoRestart = autoRestart;
        return this;
    }

    public void refresh() {
        updateText();
    }


    public TextCountDown setRunningColor(@ColorInt int color) {
        this.runningColor = color;
        return this;
    }

    public TextCountDown start(long time) {
        // nextTime is the value that updateText shows, and startTime keeps the value passed in.
        nextTime = time;
        startTime = time;
        statue = Statue.star;
        return this;
    }

    public TextCountDown setStartText(String startText) {
        this.startText = startText;

        return this;
    }


    public TextCountDown setDateFormat(String pattern) {
        // The formatter uses the default locale and time zone.
        dateFormat = new SimpleDateFormat(pattern);
        return this;
    }

    public TextCountDown setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public Statue getStatue() {
        return statue;
    }

    public long getNextTime() {
        return nextTime;
    }
}
