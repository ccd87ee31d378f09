/*
 * Adapts a Kotlin lambda to SelectionListener, passing each selected-file list to it unchanged.
 */
package com.hj.jwidget.picbucket.view

import com.hj.jwidget.picbucket.PicBucketCallback
import com.yanzhenjie.album.AlbumFile

class SelectResultListener(private val listener: (list: java.util.ArrayList<AlbumFile>) -> Unit) :
    PicBucketCallback.SelectionListener {
    override fun onSelected(result: ArrayList<AlbumFile>) {
        listener.invoke(result)
    }
}
