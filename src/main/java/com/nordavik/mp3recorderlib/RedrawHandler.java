/*
 * Invalidates a SpectrumView on the thread it was created on, letting WaveAnimator request redraws
 * from its background thread.
 */
package com.nordavik.mp3recorderlib;

import android.os.Handler;
import android.os.Message;

class RedrawHandler extends Handler {
    final SpectrumView spectrumView;

    RedrawHandler(SpectrumView spectrumView) {
        super();
        this.spectrumView = spectrumView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        spectrumView.invalidate();
    }
}
