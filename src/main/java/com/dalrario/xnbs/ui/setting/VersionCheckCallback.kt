/*
 * Reads the apk/update reply: onSuccess picks the dialog or a toast, onError toasts the message,
 * and the loading and complete hooks do nothing.
 */
package com.dalrario.xnbs.ui.setting

import com.dalrario.xnbs.api.AppInfo
import com.dalrario.xnbs.common.getJsonObject
import com.dalrario.xnbs.common.getString
import com.dalrario.xnbs.dialog.DownloadDialog
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

/**
 * apk/update: a newer version than the installed one opens the download dialog with its notes
 * (locked when the update is forced); otherwise the server's message is shown.
 */
class VersionCheckCallback(private val activity: SettingActivity) : ResponseCallback {
    override fun onLoading(message: String?) {}

    override fun onSuccess(response: String) {
        val data = response.getJsonObject("data")
        // Missing data or a versionCode not above the installed one shows msg; e.g. server 12
        // against installed 12 toasts, while 13 opens the dialog. optInt gives 0 for a missing
        // key.
        if (data == null || data.optInt("versionCode") <= AppInfo.versionCode) {
            AndroidUtils.showToast(activity, response.getString("msg"))
            return
        }
        val dialog = DownloadDialog(activity)
        dialog.setContent(data.optString("content"))
        dialog.setDownloadLink(data.optString("url"))
        // Only a forceUpdate of exactly 1 locks the dialog.
        dialog.setLocked(data.optInt("forceUpdate") == 1)
        dialog.show()
    }

    override fun onError(msg: String) {
        AndroidUtils.showToast(activity, msg)
    }

    override fun onComplete() {}
}
