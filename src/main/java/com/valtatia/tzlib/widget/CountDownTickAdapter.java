package com.valtatia.tzlib.widget;

import android.widget.Chronometer;

/**
 * Counts a TextCountDown down once a second while its Chronometer runs. The first tick after
 * start() begins a new round from the time given to start(time) and disables the view; when the
 * time is used up the Chronometer stops, the view is enabled again and shows the finish text.
 */
final class CountDownTickAdapter implements Chronometer.OnChronometerTickListener {
    final TextCountDown countDown;

    CountDownTickAdapter(TextCountDown countDown) {
        this.countDown = countDown;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        TextCountDown view = countDown;
        if (view.statue != TextCountDown.Statue.running) {
            view.nextTime = view.startTime;
            view.statue = TextCountDown.Statue.running;
            view.setEnabled(false);
            view.setTextColor(view.runningColor);
        }
        view.nextTime--;
        if (view.nextTime < 0) {
            view.nextTime = 0;
            view.statue = TextCountDown.Statue.finish;
            view.stop();
            view.setEnabled(true);
            view.setTextColor(view.starColor);
            view.updateText();
            if (view.countDownListener != null) {
                view.countDownListener.onFinish();
            }
            if (view.autoRestart) {
                view.start();
            }
            return;
        }
        view.updateText();
        if (view.countDownListener != null) {
            view.countDownListener.onTick(view.nextTime * 1000L);
        }
    }
}
