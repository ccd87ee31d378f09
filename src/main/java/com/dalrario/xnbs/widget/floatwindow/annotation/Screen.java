/*
 * Int constants for setScreenRatio, which treats any value but WIDTH as HEIGHT.
 */
package com.dalrario.xnbs.widget.floatwindow.annotation;

/**
 * The screen side a position ratio is taken of.
 */
public final class Screen {
    public static final int WIDTH = 0;
    public static final int HEIGHT = 1;

    private Screen() {
    }
}
