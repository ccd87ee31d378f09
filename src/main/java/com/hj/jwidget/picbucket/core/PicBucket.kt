/*
 * A single shared object that forwards every PicBucketCallback call to the implementation handed
 * to init, so callers reach one instance without holding it themselves.
 */
package com.hj.jwidget.picbucket.core

import android.app.Application
import android.widget.ImageView
import base.app.context.ContextHolder
import com.hj.jwidget.picbucket.PicBucketCallback
import com.hj.jwidget.picbucket.config.PicWidgetConfig

object PicBucket : PicBucketCallback {
    /**
     * Assigned only in init. Calling any forwarding method before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var impl: PicBucketCallback

    /**
     * Sets up ContextHolder with the application before storing impl, so both are ready once init
     * returns.
     */
    fun init(application: Application, impl: PicBucketCallback) {
        ContextHolder.getInstance().init(application)
        this.impl = impl
    }

    override fun getConfig(): PicWidgetConfig = impl.config

    override fun showPlaceholder(imageView: ImageView) {
        impl.showPlaceholder(imageView)
    }

    override fun loadPicture(path: String, imageView: ImageView) {
        impl.loadPicture(path, imageView)
    }

    override fun uploadPictures(
        list: MutableList<String>?,
        callback: PicBucketCallback.UploadListener
    ) {
        impl.uploadPictures(list, callback)
    }

    override fun cancel() {
        impl.cancel()
    }
}
