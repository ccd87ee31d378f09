/*
 * Posted to the view's thread after the delay, it applies whatever viewStatus the view holds at
 * that moment.
 */
package com.dalrario.xnbs.widget;

class ContentRefreshRunnable implements Runnable {
    final ContentRefreshTask refreshTask;

    ContentRefreshRunnable(ContentRefreshTask task) {
        super();
        this.refreshTask = task;
    }

    @Override
    public void run() {
        refreshTask.statusView.updateVisibility(refreshTask.statusView.viewStatus);
    }
}
