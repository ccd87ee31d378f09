/*
 * Takes the images picked in the album screen and hands their paths to the Durban crop screen,
 * started from the given Activity. The crop is set to a square of at most 500 by 500 pixels at
 * quality 90 and is written to the directory from FileUtil. The result comes back to that Activity
 * under request code 200.
 */
package com.dalrario.xnbs.common

import android.app.Activity
import com.dalrario.xnbs.R
import com.dalrario.xnbs.util.FileUtil
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.Action
import com.yanzhenjie.durban.Controller
import com.yanzhenjie.durban.Durban

internal class AlbumCallback<T> (private val activity: Activity):Action<ArrayList<AlbumFile>> {
    override fun onAction(it: ArrayList<AlbumFile>) { // 从相册返回
        val outputPath = FileUtil.getCropOutputDir()
        val albumFile = it
        val originals: ArrayList<String> = ArrayList()
        // Only each file's path is passed on, in list order, so an empty selection gives an empty
        // input list.
        for (result in albumFile){
            originals.add(result.path)
        }
        // 将选中的图片交给裁剪界面处理
        val durban = Durban.with(activity)
        durban.statusBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.colorYello2))
        durban.toolBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.colorTransparent))
        durban.navigationBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.colorTransparent))
        durban.inputImagePaths(originals) // 原图
        durban.outputDirectory(outputPath) // 输出目录
        durban.maxWidthHeight(500, 500)
        durban.aspectRatio(1.0f, 1.0f)
        durban.compressFormat(1)
        durban.compressQuality(90)
        durban.gesture(3)
        val controller = Controller.newBuilder()
        controller.enable(false)
        controller.rotation(true)
        controller.rotationTitle(true)
        controller.scale(true)
        controller.scaleTitle(true)
        durban.controller(controller.build())
        durban.requestCode(200)
        durban.start()
    }

}
