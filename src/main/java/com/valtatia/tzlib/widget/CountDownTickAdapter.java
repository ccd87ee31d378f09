/*
 * Holds the countdown logic for a TextCountDown and reads and writes that widget's fields directly
 * (statue, startTime, nextTime, colors, listener, autoRestart), so those fields are state that
 * both classes share.
 */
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
        // Any tick while not running starts a new round, whether it comes after a start or after a
        // finish, and nextTime restarts from startTime.
        if (countDown.statue != TextCountDown.Statue.running) {
            countDown.nextTime = countDown.startTime;
            countDown.statue = TextCountDown.Statue.running;
            countDown.setEnabled(false);
            countDown.setTextColor(countDown.runningColor);
        }
        // With startTime 3, the ticks give 2, 1 and 0 and pass 2000, 1000 and 0 ms to onTick. The
        // fourth tick drops to -1, is clamped to 0 and finishes, so a round takes startTime + 1
        // ticks.
        countDown.nextTime--;
        if (countDown.nextTime < 0) {
            countDown.nextTime = 0;
            countDown.statue = TextCountDown.Statue.finish;
            countDown.stop();
            countDown.setEnabled(true);
            countDown.setTextColor(countDown.startColor);
            countDown.updateText();
            if (countDown.countDownListener != null) {
                countDown.countDownListener.onFinish();
            }
            // statue is already finish here, so after start the next tick begins a fresh round.
            if (countDown.autoRestart) {
                countDown.start();
            }
            return;
        }
        countDown.updateText();
        if (countDown.countDownListener != null) {
            countDown.countDownListener.onTick(countDown.nextTime * 1000L);
        }
    }
}
