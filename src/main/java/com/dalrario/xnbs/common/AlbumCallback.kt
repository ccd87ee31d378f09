package com.dalrario.xnbs.common

import android.app.Activity
import com.dalrario.xnbs.R
import com.dalrario.xnbs.util.FileUtil
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.a_2
import com.yanzhenjie.durban.Controller
import com.yanzhenjie.durban.b_2

internal class AlbumCallback<T> (private val activity: Activity):a_2<ArrayList<AlbumFile>> {
    override fun a(it: ArrayList<AlbumFile>) { // 从相册返回
        val outputPath = FileUtil.getCropOutputDir()
        val albumFile = it
        val originals: ArrayList<String> = ArrayList()
        // originals keeps the order of the returned selection.
        for (result in albumFile){
            originals.add(result.d())
        }
        // 将选中的图片交给裁剪界面处理
        val durban = b_2.a(activity)
        // Colors are resolved through the activity so they follow its resources.
        durban.f(androidx.core.content.ContextCompat.getColor(activity, R.color.colorYello2))
        durban.g(androidx.core.content.ContextCompat.getColor(activity, R.color.colorTransparent))
        durban.d(androidx.core.content.ContextCompat.getColor(activity, R.color.colorTransparent))
        durban.a(originals) // 原图
        durban.a(outputPath) // 输出目录
        durban.a(500, 500)
        durban.a(1.0f, 1.0f)
        durban.a(1)
        durban.b(90)
        durban.c(3)
        val controller = Controller.f()
        controller.a(false)
        controller.b(true)
        controller.c(true)
        controller.d(true)
        controller.e(true)
        durban.a(controller.a())
        durban.e(200)
        durban.b()
    }

}
