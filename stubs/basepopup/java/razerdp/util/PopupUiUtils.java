/*
 * Stand-in for BasePopup's razerdp.util.PopupUiUtils (not served by any registry): screen size.
 */
package razerdp.util;

import android.content.Context;

public class PopupUiUtils {
    private PopupUiUtils() {
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
