/*
 * Click handler for DownloadDialog's start button: it shows a toast, closes the dialog, then
 * starts the APK download with the dialog's link.
 */
package com.dalrario.xnbs.dialog

import android.app.Activity
import android.view.View
import com.dalrario.xnbs.util.ApkDownloader

internal class DownloadClickListener(private val dialog: DownloadDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 点击后提示并关闭对话框，然后开始下载
        dialog.showShortToast("开始下载")
        dialog.dismiss()
        ApkDownloader.download(dialog.hostContext as Activity, dialog.downloadLink, dialog.downloadLink)
    }
}
