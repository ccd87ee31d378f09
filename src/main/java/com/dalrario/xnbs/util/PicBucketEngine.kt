package com.dalrario.xnbs.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.config.AppConfig
import com.hj.jwidget.picbucket.PicBucketCallback
import com.hj.jwidget.picbucket.config.PicWidgetConfig
import com.valtatia.tzlib.network.RequestManager
import java.io.File

class PicBucketEngine : PicBucketCallback {
    private val uploader = RequestManager()

    override fun getConfig() = PicWidgetConfig(R.layout.layout_item_pic)

    override fun showPlaceholder(imageView: ImageView) {
        Glide.with(imageView.context).load(R.drawable.ic_add_picture).into(imageView)
    }

    override fun loadPicture(path: String, imageView: ImageView) {
        imageView.loadImage(path)
    }

    override fun uploadPictures(files: MutableList<String>?, callback: PicBucketCallback.UploadListener) {
        // A null list returns early, so no upload starts and the callback is never called.
        files ?: return

        val list = arrayListOf<File>()
        files.forEach {
            // Takes everything from the last dot on, e.g. "/data/com.app/photo.png" gives ".png".
            // With no dot, lastIndexOf is -1, substring throws, and ".jpg" is used instead.
            val type = try {
                it.substring(it.lastIndexOf("."), it.length)
            } catch (e: Exception) {
                e.printStackTrace()
                ".jpg"
            }
            // Each picture is copied into the cache, and the copies are uploaded instead of the
            // given paths. The index in the list keeps copies made in the same millisecond apart.
            val destPath = FileUtil.getCachePath() + "picbox" + System.currentTimeMillis() + list.size + type
            FileUtil.copyFile(it, destPath)
            list.add(File(destPath))
        }
        val length = list.size
        uploader.uploadFiles(ApiRequests.uploadAliOss(AppConfig.instance.userLevel,
                AppConfig.instance.token ?: ""), list, UploadCallback(callback, length))
    }

    override fun cancel() {
        uploader.cancel()
    }

}
