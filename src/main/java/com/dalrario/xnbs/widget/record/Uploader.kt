/*
 * Starts an audio upload: it copies the recording to a new file, shows a dialog and posts a
 * FileUploadTask 300 ms later, and UploadCallback reads listener.
 */
package com.dalrario.xnbs.widget.record

import android.content.Context
import android.os.Handler
import com.dalrario.xnbs.util.FileUtil
import com.hj.jwidget.loadingview.UploadDialog
import com.valtatia.tzlib.network.RequestManager

class Uploader {

    val uploadClient = RequestManager()
    var listener: RecordListener? = null

    fun cancel() {
        uploadClient.cancel()
    }

    fun upload(context: Context, path: String, duration: Long) {
        val dialog = UploadDialog(context, "正在上传音频")
        // A duration of 75 gives root + "recording<millis>_75.mp3".
        val newPath = FileUtil.getRootPath() + "recording" + System.currentTimeMillis() + "_" + duration + ".mp3"
        FileUtil.copyFile(path, newPath)
        dialog.show()
        // Handler() binds to the calling thread's Looper, so upload must run on a thread that has
        // one.
        Handler().postDelayed(FileUploadTask(this,newPath, context, dialog), 300)
    }

}
