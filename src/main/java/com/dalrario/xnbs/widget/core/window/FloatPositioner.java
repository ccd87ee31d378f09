/*
 * One LayoutParams object is filled by setPosition, setGravity and setView before attach adds the
 * view. After attach, updatePosition is the only call that sends changes to the WindowManager.
 * Subclasses set params.type in their constructors.
 */
package com.dalrario.xnbs.widget.core.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Places a floating window's view on the screen through the WindowManager; the window type comes
 * from the subclass.
 */
public abstract class FloatPositioner {
    private final WindowManager windowManager;
    protected final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View view;

    protected FloatPositioner(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so keys and touches outside the window still reach
        // what lies below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setPosition(int x, int y) {
        params.x = x;
        params.y = y;
    }

    /**
     * The margins are added to the position set before.
     */
    public void setGravity(int gravity, int marginX, int marginY) {
        // Margins add on, so this follows setPosition; x 100 with marginX 20 gives 120.
        params.gravity = gravity;
        params.x += marginX;
        params.y += marginY;
    }

    /**
     * The view's own layout size, when it has one, becomes the window's size.
     */
    public void setView(View view) {
        this.view = view;
        ViewGroup.LayoutParams size = view.getLayoutParams();
        // A view without layout params keeps the wrap-content size.
        if (size != null) {
            params.width = size.width;
            params.height = size.height;
        }
    }

    public void attach() {
        // Needs setView first; WindowManager throws on adding a view twice or removing one that
        // was not added.
        windowManager.addView(view, params);
    }

    public void detach() {
        windowManager.removeView(view);
    }

    public int getX() {
        return params.x;
    }

    public int getY() {
        return params.y;
    }

    public void updatePosition(int x, int y) {
        params.x = x;
        params.y = y;
        windowManager.updateViewLayout(view, params);
    }
}
