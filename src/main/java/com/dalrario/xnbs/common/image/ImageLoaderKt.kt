/*
 * Loads URLs into ImageView through Glide with a shared placeholder drawable, and makes an
 * ImageView open a preview of a URL list when clicked. The two loaders do the same work and differ
 * only in what Glide.with is bound to, an Activity or the view. The plain functions at the end
 * only forward to the extensions.
 */
package com.dalrario.xnbs.common.image

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalrario.xnbs.R

fun Activity.loadImage(url: String?, imageView: ImageView) {
    val requestManager = Glide.with(this)
    val options = RequestOptions()
    options.placeholder(R.drawable.img_zwtp)
    // The placeholder is set as a default on the request manager before load, so the request that
    // load creates gets it.
    requestManager.applyDefaultRequestOptions(options)
    requestManager.load(url).into(imageView)
}

/**
 * position is the index in urls that the preview opens at.
 */
fun ImageView.setPreviewOnClick(position: Int, urls: List<String>) {
    setOnClickListener(PreviewClickListener(this, urls, position))
}

fun ImageView.loadImage(url: String?) {
    val requestManager = Glide.with(this)
    val options = RequestOptions()
    options.placeholder(R.drawable.img_zwtp)
    requestManager.applyDefaultRequestOptions(options)
    requestManager.load(url).into(this)
}

// The extensions above in receiver-first form, as some callers write them.
@JvmName("loadImageInto")
fun loadImage(imageView: ImageView, url: String?) = imageView.loadImage(url)

/**
 * Each extension here compiles to a static method with the same parameters as its forwarding
 * function, so every forwarder needs its own JvmName to avoid a JVM signature clash.
 */
@JvmName("loadImageFor")
fun loadImage(activity: Activity, url: String?, imageView: ImageView) = activity.loadImage(url, imageView)

/**
 * This one mirrors the ImageView.setPreviewOnClick extension in the same way.
 */
@JvmName("setPreviewOnClickOf")
fun setPreviewOnClick(imageView: ImageView, position: Int, urls: List<String>) = imageView.setPreviewOnClick(position, urls)
