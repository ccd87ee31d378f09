/*
 * Stand-in for okserver's DownloadTask (not served by any registry): downloads the request's body
 * through OkHttp on a background thread into the app's external "Download" files folder (the
 * internal files folder when there is none), under the URL's last path segment. Listeners hear of
 * it on the main thread; progress is reported at most every 300 ms and at the end.
 */
package com.lzy.okserver.download;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class DownloadTask {
    private final Request<File, ?> request;
    private final Progress progress = new Progress();
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask(String tag, Request<File, ?> request) {
        this.request = request;
        progress.tag = tag;
    }

    /** Tasks live only in memory here, so there is nothing to store. */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Every call starts another thread, while okserver runs its tasks on its own download thread
     * pool.
     */
    public void start() {
        Thread thread = new Thread(this::download, "OkDownload-" + progress.tag);
        thread.setDaemon(true);
        thread.start();
    }

    private void download() {
        okhttp3.Call call = request.getRawCall();
        progress.url = call.request().url().toString();
        post(() -> {
            for (DownloadListener listener : listeners) listener.onStart(progress);
        });
        try (okhttp3.Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            File file = new File(folder(), fileName(response));
            progress.filePath = file.getPath();
            progress.totalSize = body.contentLength();
            long lastReport = 0;
            // The file is written from its first byte and replaces any earlier file of that name,
            // while okserver resumes a partial download with a Range header.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0f;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 300) {
                        lastReport = now;
                        post(() -> {
                            for (DownloadListener listener : listeners) listener.onProgress(progress);
                        });
                    }
                }
            }
            progress.fraction = 1f;
            post(() -> {
                for (DownloadListener listener : listeners) listener.onProgress(progress);
                for (DownloadListener listener : listeners) listener.onFinish(file, progress);
            });
        } catch (IOException | RuntimeException e) {
            progress.exception = e;
            post(() -> {
                for (DownloadListener listener : listeners) listener.onError(progress);
            });
        }
    }

    private File folder() throws IOException {
        Application app = OkGo.getInstance().getContext();
        if (app == null) {
            throw new IOException("OkGo.getInstance().init(application) has not been called");
        }
        File folder = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (folder == null) {
            folder = new File(app.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        return folder;
    }

    /**
     * Only the URL names the file here, while okserver first takes the name from a
     * Content-Disposition header.
     */
    private String fileName(okhttp3.Response response) {
        List<String> segments = response.request().url().pathSegments();
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return name.isEmpty() ? String.valueOf(progress.tag) : name;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
