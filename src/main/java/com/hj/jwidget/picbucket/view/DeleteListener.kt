/*
 * Each onItemRemoved call runs the lambda once with the same index.
 */
package com.hj.jwidget.picbucket.view

import com.hj.jwidget.picbucket.PicBucketCallback

/**
 * Adapts a Kotlin lambda to the ItemRemovedListener interface.
 */
class DeleteListener(private val listener: (index: Int) -> Unit) : PicBucketCallback.ItemRemovedListener {
    override fun onItemRemoved(index: Int) {
        listener.invoke(index)
    }
}
