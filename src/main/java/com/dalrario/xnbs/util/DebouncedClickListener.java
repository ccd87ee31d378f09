/*
 * Click listener that forwards a click to onValidClick only when more than 2000 ms have passed
 * since the last forwarded click; ignored clicks do not restart the interval, and the first click
 * always passes.
 */
package com.dalrario.xnbs.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long intervalMillis = 2000;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime > intervalMillis) {
            onValidClick();
            lastClickTime = nowTime;
        }
    }

    protected abstract void onValidClick();

}
