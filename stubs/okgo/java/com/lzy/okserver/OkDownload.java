/*
 * Stand-in for okserver's OkDownload (OkGo's download manager; not served by any registry): makes
 * the download task for a request. Tasks are not kept in a database.
 */
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public class OkDownload {
    private OkDownload() {
    }

    /**
     * A new task comes back on every call, while okserver hands back the task it already made for
     * the same tag.
     */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        return new DownloadTask(tag, request);
    }
}
