/*
 * Plain stand-in for the Umeng common SDK's UMConfigure (analytics service; not served by any
 * registry): initialising does nothing, and nothing is sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
