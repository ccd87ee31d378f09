/*
 * Uploads one local file when run: it builds an upload request from AppConfig's current user level
 * and token, then passes the file to the uploader's RequestManager, with the result going to an
 * UploadCallback that wraps this task.
 */
package com.dalrario.xnbs.widget.record;

import android.content.Context;

import com.dalrario.xnbs.api.ApiRequests;
import com.dalrario.xnbs.config.AppConfig;
import com.hj.jwidget.loadingview.UploadDialog;
import com.valtatia.tzlib.network.factory.ApiRequest;
import com.valtatia.tzlib.network.RequestManager;

import java.io.File;

public final class FileUploadTask implements Runnable {
    final String filePath;
    final Context context;
    final UploadDialog dialog;
    final Uploader uploader;

    FileUploadTask(final Uploader uploader, final String filePath, final Context context, final UploadDialog dialog) {
        this.uploader = uploader;
        this.filePath = filePath;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        final RequestManager uploadClient = uploader.getUploadClient();
        // Read on each run, not at construction, so the session values current at upload time are
        // sent.
        final String userLevel = AppConfig.INSTANCE.getUserLevel();
        final String token = AppConfig.INSTANCE.getToken();
        // A null token is sent as an empty string.
        final ApiRequest request = ApiRequests.INSTANCE.uploadAliOss(userLevel, token == null ? "" : token);
        uploadClient.uploadFile(request,
                new File(filePath), new UploadCallback(this));
    }

}
