package com.dalrario.xnbs.util;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;

public class ApkDownloader {
    public static void download(Activity activity, String str, String str2) {
        OkDownload.request(str2, OkGo.get(str)).save().register(new ApkDownloadListener(str2, activity)).start();
    }
}
