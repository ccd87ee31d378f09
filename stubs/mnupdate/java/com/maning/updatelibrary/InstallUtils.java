/*
 * Plain stand-in for MNUpdateAPK's InstallUtils (app self-update; not served by any registry):
 * no package is installed; installAPK always reports failure to the callback.
 */
package com.maning.updatelibrary;

import android.app.Activity;

public class InstallUtils {
    private InstallUtils() {
    }

    public static void installAPK(Activity activity, String filePath, InstallCallBack callBack) {
        if (callBack != null) {
            callBack.onFail(new UnsupportedOperationException("installing " + filePath + " is not supported here"));
        }
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }
}
