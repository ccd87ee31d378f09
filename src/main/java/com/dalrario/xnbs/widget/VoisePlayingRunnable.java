/*
 * Animation frame for VoisePlayingView. It reschedules itself every interval while playing is true
 * and stops once playing turns false.
 */
package com.dalrario.xnbs.widget;

public final class VoisePlayingRunnable implements Runnable {
    final VoisePlayingView playingView;

    VoisePlayingRunnable(VoisePlayingView view) {
        this.playingView = view;
    }

    @Override
    public void run() {
        VoisePlayingView view = this.playingView;
        if (view.playing) {
            view.handler.postDelayed(this, view.interval);
            int i = 0;
            // each bar follows a sine wave shifted by its index
            for (VoisePlayingView.Bar bar : view.bars) {
                // With progress 0, bar 0 gets scale 0 and bar 1 about 0.84; the 0.1 step per frame
                // moves the wave along.
                float scale = (float) Math.abs(Math.sin(view.progress + i));
                bar.setHeight((view.baseY - view.getPaddingTop()) * scale);
                i++;
            }
            view.progress = view.progress + 0.1f;
            view.invalidate();
        }
    }
}
