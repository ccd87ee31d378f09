/*
 * Animates SpectrumView bars as a moving sine wave. Each pass sets every bar's height, sleeps
 * speed milliseconds and asks RedrawHandler to redraw, then advances the phase i by 0.1 until
 * animating is cleared.
 */
package com.nordavik.mp3recorderlib;

import android.util.Log;

class WaveAnimator implements Runnable {
    final SpectrumView spectrumView;

    WaveAnimator(SpectrumView spectrumView) {
        this.spectrumView = spectrumView;
    }

    @Override
    public void run() {
        float i = 0;
        while (spectrumView.animating) {
            try {
                for (int k = 0; k < spectrumView.bars.size(); k++) {
                    // Adjacent bars differ by one radian of phase. At i = 0, bar 1 gets |sin 1| ≈
                    // 0.84 of the height between the top padding and the baseline.
                    float h = (float) Math.abs(Math.sin(k + i));
                    Log.d(spectrumView.tag, "run: i:" + i);
                    spectrumView.bars.get(k).setHeight(h * (spectrumView.baseline - spectrumView.getPaddingTop()));
                }
                Thread.sleep(spectrumView.speed);
                spectrumView.redrawHandler.sendEmptyMessage(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i += 0.1;
        }
    }
}
