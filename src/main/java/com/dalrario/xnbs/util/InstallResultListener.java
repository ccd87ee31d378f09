/*
 * Reports the result of InstallUtils.installAPK as a short toast on the download listener's
 * activity. Success shows an installation-in-progress notice, and failure shows a message with the
 * exception text.
 */
package com.dalrario.xnbs.util;

import android.widget.Toast;

import com.maning.updatelibrary.InstallUtils;

class InstallResultListener implements InstallUtils.InstallCallBack {
    final ApkDownloadListener downloadListener;

    InstallResultListener(ApkDownloadListener apkDownloadListener) {
        this.downloadListener = apkDownloadListener;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(this.downloadListener.activity, "正在安装程序", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(Exception exc) {
        Toast.makeText(this.downloadListener.activity, "安装失败:" + exc.toString(), Toast.LENGTH_SHORT).show();
    }
}
