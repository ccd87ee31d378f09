/*
 * Stand-in for OkGo 3's HttpUtils (not served by any registry): the content type of a file name.
 */
package com.lzy.okgo.utils;

import java.net.URLConnection;

import okhttp3.MediaType;

public class HttpUtils {
    private HttpUtils() {
    }

    public static MediaType guessMimeType(String fileName) {
        String type = null;
        if (fileName != null) {
            try {
                type = URLConnection.getFileNameMap().getContentTypeFor(fileName.replace("#", ""));
            } catch (RuntimeException ignored) {
                // An unknown map entry leaves the generic type below.
            }
        }
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }
}
