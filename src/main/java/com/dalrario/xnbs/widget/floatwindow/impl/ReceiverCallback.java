/*
 * Calls only hideView, not onDismiss or onDestroy, so the window is hidden, not torn down.
 */
package com.dalrario.xnbs.widget.floatwindow.impl;

/**
 * Hides the window when the lifecycle receiver reports the screen going off.
 */
final class ReceiverCallback implements Runnable {
    private final FloatWindowController controller;

    ReceiverCallback(FloatWindowController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hideView();
    }
}
