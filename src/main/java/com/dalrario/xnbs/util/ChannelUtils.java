/*
 * Resolves the distribution channel name by trying a process-wide cache, then default shared
 * preferences, then a marker entry in the installed APK's META-INF directory. A channel found in
 * the APK is written to preferences so later process starts skip the zip scan, and it stays in the
 * static cache for the rest of the process. When every source is empty, the caller's default is
 * returned and is neither cached nor saved.
 */
package com.dalrario.xnbs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    private static final String DEFAULT_CHANNEL = "xnbs_release";
    /**
     * Holds the last lookup result. An empty string counts as unset, so a lookup that found
     * nothing is retried on every call.
     */
    private static String cachedChannel = null;

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, DEFAULT_CHANNEL);
    }

    private static String readChannelFromPrefs(Context context) {
        // The empty default stands in for a missing key, and the isEmpty checks in
        // getChannelOrDefault treat it as absent.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("cztchannel", "");
    }

    // Looks for a META-INF entry starting with the given prefix and returns the part after the first '_'
    private static String readChannelFromApk(Context context, String prefix) {
        String entryName = "";
        // sourceDir is the path of the installed APK, which is opened as a zip file only to list
        // its entry names.
        String apkPath = context.getApplicationInfo().sourceDir;
        String entryPrefix = "META-INF/" + prefix;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // Only the first matching entry counts, so if several exist, the order of entries
                // in the zip decides.
                if (name.startsWith(entryPrefix)) {
                    entryName = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        // Example: META-INF/cztchannel_store_a splits on '_' with META-INF/cztchannel as the first
        // part, and taking everything after that part and its underscore gives store_a, later
        // underscores kept. A name without '_' splits into one part and gives an empty string.
        String[] split = entryName.split("_");
        if (split != null && split.length >= 2) {
            return entryName.substring(split[0].length() + 1);
        }
        return "";
    }

    public static String getChannelOrDefault(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        cachedChannel = readChannelFromPrefs(context);
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        cachedChannel = readChannelFromApk(context, "cztchannel");
        if (!TextUtils.isEmpty(cachedChannel)) {
            saveChannel(context, cachedChannel);
            return cachedChannel;
        }
        return defaultChannel;
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("cztchannel", channel);
        // commit writes synchronously, so the channel is stored before this method returns.
        edit.commit();
    }
}
