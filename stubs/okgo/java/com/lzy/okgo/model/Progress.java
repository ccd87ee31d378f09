/*
 * Stand-in for OkGo 3's Progress (not served by any registry): the state of a download handed to
 * okserver's DownloadListener.
 */
package com.lzy.okgo.model;

public class Progress {
    public Object tag;
    public String url;
    public String filePath;
    public long totalSize = -1;
    public long currentSize;
    public float fraction;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", url=" + url + ", filePath=" + filePath + ", fraction=" + fraction
                + ", currentSize=" + currentSize + ", totalSize=" + totalSize
                + (exception == null ? "" : ", exception=" + exception) + "}";
    }
}
