/*
 * Plain stand-in for Umeng analytics' MobclickAgent (analytics service; not served by any
 * registry): page and session events are dropped.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    /**
     * Only MANUAL exists here, unlike the library's enum, which has further modes such as AUTO.
     */
    public enum PageMode {
        MANUAL
    }
}
