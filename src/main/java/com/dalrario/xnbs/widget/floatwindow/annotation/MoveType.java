/*
 * Plain int constants for FloatWindowConfig.moveType; TouchListener tests only for SLIDE, which is
 * the config's default.
 */
package com.dalrario.xnbs.widget.floatwindow.annotation;

/**
 * How a floating window moves: fixed in place, not draggable, or dragged and slid to the nearest
 * side when let go.
 */
public final class MoveType {
    public static final int FIXED = 0;
    public static final int INACTIVE = 1;
    public static final int SLIDE = 2;

    private MoveType() {
    }
}
