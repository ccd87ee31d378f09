/*
 * Stacks an elapsed-time label above a RecorderProgressView, and touches on that view go to a
 * RecordTouchListener built with this view. startRecording sets the flag and start time, starts
 * the animation and launches a TimeTicker thread whose messages make TimeHandler refresh the
 * label. stopRecording clears both, stops the animation and hides the label. The optional listener
 * hears onStart and onStop.
 */
package com.nordavik.mp3recorderlib;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class RecorderView extends LinearLayout {
    private RecorderProgressView progressView;
    private Runnable timerRunnable;
    TextView timeText;
    Handler uiHandler;
    boolean recording;
    long startTime = 0;
    private RecorderListener listener;

    public RecorderView(Context context) {
        this(context, null);
    }

    public RecorderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // TimeHandler uses Handler's no-argument constructor, binding it to the looper of the
        // thread building this view, so label updates run there.
        uiHandler = new TimeHandler(this);
        timerRunnable = new TimeTicker(this);

        timeText = new TextView(getContext());
        timeText.setTextColor(Color.argb(255, 230, 85, 35));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(timeText, params);

        progressView = new RecorderProgressView(getContext());
        addView(progressView, params);

        progressView.setOnTouchListener(new RecordTouchListener(this));
    }

    final void startRecording() {
        // Repeated calls while recording do nothing, so no second ticker thread or duplicate
        // onStart occurs.
        if (!recording) {
            recording = true;
            startTime = System.currentTimeMillis();
            progressView.start();
            timeText.setVisibility(VISIBLE);
            // Starts a new ticker thread on each start; it exits on its own once recording is
            // false.
            new Thread(timerRunnable).start();
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /**
     * Unlike startRecording this has no guard, so onStop is sent on every call.
     */
    final void stopRecording() {
        recording = false;
        startTime = 0;
        progressView.stop();
        timeText.setVisibility(GONE);
        if (listener != null) {
            listener.onStop();
        }
    }

    public void setRecorderViewListener(RecorderListener listener) {
        this.listener = listener;
    }

    public interface RecorderListener {
        void onStart();

        void onStop();
    }
}
