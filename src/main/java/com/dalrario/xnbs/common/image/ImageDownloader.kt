/*
 * Starts each download on its own new thread, so download returns before the image arrives.
 */
package com.dalrario.xnbs.common.image

import android.content.Context

object ImageDownloader {
    fun download(context: Context, url: String?, listener: ImageDownloadListener) {
        Thread(ImageDownloadRunnable(context, url, listener)).start()
    }
}
