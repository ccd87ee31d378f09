/*
 * refresh and pause are built on show and hideView, so subclasses implement only the abstract
 * calls; FloatWindowHelper.remove calls onDismiss and then onDestroy.
 */
package com.dalrario.xnbs.widget.core.window;

/**
 * A window floating over the app's screens.
 */
public abstract class FloatWindow {
    public abstract void show();

    public abstract void hideView();

    public abstract boolean isShowing();

    public abstract void onDismiss();

    public abstract void onDestroy();

    /**
     * Shows the window with what it holds now.
     */
    public void refresh() {
        show();
    }

    /**
     * Hides the window while there is nothing to play.
     */
    public void pause() {
        hideView();
    }
}
