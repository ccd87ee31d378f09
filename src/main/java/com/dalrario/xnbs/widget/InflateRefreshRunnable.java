/*
 * Posted after the showContent delay, it applies the status the view holds when it runs, not when
 * it was scheduled.
 */
package com.dalrario.xnbs.widget;

class InflateRefreshRunnable implements Runnable {
    final InflateRefreshTask  refreshTask;

    InflateRefreshRunnable(InflateRefreshTask  task) {
        super();
        this.refreshTask = task;
    }

    @Override
    public void run() {
        refreshTask.statusView.updateVisibility(refreshTask.statusView.viewStatus);
    }
}
