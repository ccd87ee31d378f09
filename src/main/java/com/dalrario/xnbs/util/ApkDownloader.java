/*
 * Starts an APK download with OkDownload, using the tag to identify the task. save() records the
 * task, and the registered listener installs the file once it finishes.
 */
package com.dalrario.xnbs.util;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;

public class ApkDownloader {
    public static void download(Activity activity, String url, String tag) {
        OkDownload.request(tag, OkGo.get(url)).save().register(new ApkDownloadListener(tag, activity)).start();
    }
}
