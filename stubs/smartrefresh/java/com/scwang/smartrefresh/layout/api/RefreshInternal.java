/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshInternal (not served by any registry): what the
 * layout asks of its header and footer.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Only the view and colours are asked for here, unlike the library's interface, which also has the
 * drag, animation and finish callbacks.
 */
public interface RefreshInternal {
    @NonNull
    View getView();

    /** colors[0] is the background colour, colors[1] (when given) the foreground colour. */
    void setPrimaryColors(@ColorInt int... colors);
}
