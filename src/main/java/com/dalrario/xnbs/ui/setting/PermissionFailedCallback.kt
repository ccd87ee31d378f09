/*
 * The rationale callback sets the floating-window status label to closed. It never calls execute
 * or cancel on the executor, so the request is not resumed from here.
 */
package com.dalrario.xnbs.ui.setting

import android.content.Context
import android.widget.TextView
import com.dalrario.xnbs.R
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor

internal class PermissionFailedCallback(private val activity: SettingActivity) : Rationale<Void?> {
    override fun showRationale(context: Context, key: Void?, executor: RequestExecutor) {
        activity.findViewById<TextView>(R.id.tvFloatStatue).text = "已关闭"
    }
}
