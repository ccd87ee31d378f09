/*
 * Dialog button handler tied to one Activity: whichever button it serves, it dismisses the dialog
 * and then finishes the activity.
 */
package com.valtatia.tzlib.request.callback

import android.app.Activity
import android.content.DialogInterface

/**
 * 服务器弹窗提示(9001)的确定按钮: 关闭弹窗并结束当前页面
 */
class ConfirmClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
