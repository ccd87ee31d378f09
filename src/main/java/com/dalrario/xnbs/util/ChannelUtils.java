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
    private static String cachedChannel = null;

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, DEFAULT_CHANNEL);
    }

    private static String readChannelFromPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("cztchannel", "");
    }

    // Looks for a META-INF entry starting with the given prefix and returns the part after the first '_'
    private static String readChannelFromApk(Context context, String str) {
        String str2 = "";
        String str3 = context.getApplicationInfo().sourceDir;
        String str4 = "META-INF/" + str;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(str3);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(str4)) {
                    str2 = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        String[] split = str2.split("_");
        if (split != null && split.length >= 2) {
            return str2.substring(split[0].length() + 1);
        }
        return "";
    }

    public static String getChannelOrDefault(Context context, String str) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        cachedChannel = readChannelFromPrefs(context);
        String str2 = cachedChannel;
        if (!TextUtils.isEmpty(str2)) {
            return str2;
        }
        cachedChannel = readChannelFromApk(context, "cztchannel");
        String str3 = cachedChannel;
        if (!TextUtils.isEmpty(str3)) {
            saveChannel(context, str3);
            return str3;
        }
        return str;
    }

    private static void saveChannel(Context context, String str) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("cztchannel", str);
        edit.commit();
    }
}
