/*
 * Treats a call as a double click when it comes 1 to 1999 ms after the last accepted click, using
 * one static timestamp shared by every caller.
 */
package com.valtatia.tzlib.ext.view;

public final class DoubleClickGuard {

    public static final DoubleClickGuard instance = new DoubleClickGuard();

    private DoubleClickGuard() {
    }

    private static long lastClickTime;

    public final boolean isDoubleClick() {
        long currentTimeMills = System.currentTimeMillis();
        long elapsed = currentTimeMills - lastClickTime;
        // A rejected click keeps the old timestamp, so the window runs from the last accepted
        // click; 0 ms or a clock that moved backward counts as a new click.
        if (1 <= elapsed && elapsed <= 1999) {
            return true;
        } else {
            lastClickTime = currentTimeMills;
            return false;
        }
    }
}
