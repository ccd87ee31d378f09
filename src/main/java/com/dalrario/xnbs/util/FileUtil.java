/*
 * Resolves the app's folders from the context TzApplication holds. Each getter goes through dir,
 * which creates the folder and adds a trailing separator, so callers can append a file name
 * directly. copyFile streams one file into another.
 */
package com.dalrario.xnbs.util;

import android.content.Context;
import android.os.Environment;

import com.valtatia.tzlib.base.TzApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's file places, each ending in a separator, and a file copy.
 */
public final class FileUtil {
    private FileUtil() {
    }

    private static Context context() {
        return TzApplication.Companion.getContextDelegate();
    }

    private static String dir(File dir) {
        // The result of mkdirs is ignored: it is false for a folder that already exists, and the
        // path is returned either way; e.g. .../files becomes .../files/.
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** Recordings and their upload copies. */
    public static String getRootPath() {
        return dir(context().getFilesDir());
    }

    /** The app's folder on external storage, or "" when none is mounted. */
    public static String getSdCardDir() {
        File external = context().getExternalFilesDir(null);
        // getExternalFilesDir can return null when storage is unavailable, so it is tested before
        // the state.
        if (external == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return "";
        return dir(external);
    }

    public static String getCachePath() {
        return dir(context().getCacheDir());
    }

    /** Where cropped pictures are written. */
    public static String getCropOutputDir() {
        return dir(new File(context().getCacheDir(), "crop"));
    }

    /** Copies src over dst; a failure leaves dst incomplete and is only logged. */
    public static void copyFile(String src, String dst) {
        // try-with-resources closes both streams even on failure, and opening dst truncates any
        // existing file first.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
