/*
 * Stand-in for Tiny's batch file compress engine (not served by any registry): compresses on a
 * background thread and answers on the main thread. A source that cannot be read or written keeps
 * its own path in the answer, a null source stays null, and the answer is then still a success.
 */
package com.zxy.tiny.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import base.app.context.ContextHolder;

public class BatchFileCompressEngine {
    private final String[] paths;
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    BatchFileCompressEngine(String[] paths) {
        this.paths = paths;
    }

    public BatchFileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    public void batchCompress(FileBatchCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            String[] out = new String[paths == null ? 0 : paths.length];
            for (int i = 0; i < out.length; i++) {
                out[i] = paths[i] == null ? null : compressOrKeep(paths[i], i);
            }
            // Always reports success with a null throwable, even when sources kept their own paths
            // after failing, unlike Tiny, which can report a failed batch through isSuccess and t.
            main.post(() -> callback.callback(true, out, null));
        }, "Tiny");
        thread.setDaemon(true);
        thread.start();
    }

    private String compressOrKeep(String path, int index) {
        try {
            return compress(path, index);
        } catch (IOException | RuntimeException e) {
            return path;
        }
    }

    private String compress(String path, int index) throws IOException {
        Context context = ContextHolder.getInstance().getContext();
        if (context == null) {
            throw new IOException("ContextHolder has not been initialised");
        }
        if (!new File(path).isFile()) {
            throw new IOException("no file " + path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > options.maxSize) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        File folder = new File(context.getCacheDir(), "tiny");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, "tiny-" + System.currentTimeMillis() + "-" + index + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, out)) {
                throw new IOException("cannot encode " + path);
            }
        } finally {
            bitmap.recycle();
        }
        return file.getPath();
    }
}
