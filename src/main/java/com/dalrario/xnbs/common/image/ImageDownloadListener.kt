/*
 * Two callbacks: the saved File on success, or the requested url, which may be null, on failure.
 */
package com.dalrario.xnbs.common.image

import java.io.File

/**
 * Told, on the downloading thread, where ImageDownloader saved an image or that it could not.
 */
interface ImageDownloadListener {
    fun onDownloaded(file: File)

    fun onFailed(url: String?)
}
