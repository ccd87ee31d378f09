/*
 * Receives OkDownload events for an APK download started by ApkDownloader. When the file is
 * complete, its path goes to InstallUtils.installAPK, with an InstallResultListener that reports
 * the install result as a toast on the stored activity. Start, progress and error events are only
 * printed to standard output, and removal is ignored.
 */
package com.dalrario.xnbs.util;

import android.app.Activity;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.maning.updatelibrary.InstallUtils;

import java.io.File;

final class ApkDownloadListener extends DownloadListener {
    final Activity activity;

    /**
     * ApkDownloader passes the same tag it used for the download request, and the base listener
     * receives it here.
     */
    ApkDownloadListener(Object tag, Activity activity) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onFinish(File file, Progress progress) {
        System.out.println("------------onFinish----------");
        InstallUtils.installAPK(this.activity, file.getPath(), new InstallResultListener(this));
    }

    @Override
    public void onProgress(Progress progress) {
        System.out.println("progress" + progress);
    }

    @Override
    public void onError(Progress progress) {
        System.out.println("------------onError----------");
    }

    @Override
    public void onRemove(Progress progress) {
    }

    @Override
    public void onStart(Progress progress) {
        System.out.println("------------onStart----------");
    }
}
