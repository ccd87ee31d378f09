/*
 * Timer task from showContent; it runs on the Timer thread, so it only posts the update to the
 * view's thread.
 */
package com.dalrario.xnbs.widget;

import java.util.TimerTask;

class InflateRefreshTask extends TimerTask {
    final MultipleStatusView statusView;

    InflateRefreshTask(MultipleStatusView multipleStatusView) {
        super();
        this.statusView = multipleStatusView;
    }

    @Override
    public void run() {
        statusView.post(new InflateRefreshRunnable(this));
    }
}
