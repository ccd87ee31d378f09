/*
 * Must run off the main thread. submit().get() blocks until Glide finishes, and Glide rejects that
 * blocking get on the main thread.
 */
package com.dalrario.xnbs.common.image

import android.content.Context
import com.bumptech.glide.Glide

/**
 * Fetches one image into Glide's disk cache and reports the file.
 */
internal class ImageDownloadRunnable(
    private val context: Context,
    private val url: String?,
    private val listener: ImageDownloadListener
) : Runnable {
    override fun run() {
        try {
            listener.onDownloaded(Glide.with(context).downloadOnly().load(url).submit().get())
        } catch (e: Exception) {
            e.printStackTrace()
            // Every exception, whether an interruption, a failed load or a bad url, reports the
            // original url, which may be null.
            listener.onFailed(url)
        }
    }
}
