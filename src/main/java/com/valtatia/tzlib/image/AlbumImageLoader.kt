/*
 * Image loader for the Album picker that loads through Glide; the AlbumFile overload forwards the
 * file's path to the URL overload.
 */
package com.valtatia.tzlib.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.AlbumLoader

/**
 * Album 的图片加载器,使用 Glide 加载
 */
class AlbumImageLoader : AlbumLoader {

    override fun load(imageView: ImageView, albumFile: AlbumFile) {
        load(imageView, albumFile.path)
    }

    override fun load(imageView: ImageView, url: String?) {
        // Glide requests are tied to the ImageView's context.
        Glide.with(imageView.context).load(url).into(imageView)
    }
}
