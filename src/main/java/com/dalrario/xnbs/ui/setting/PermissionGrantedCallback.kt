/*
 * On permission grant, the floating-window status label is set to the open text.
 */
package com.dalrario.xnbs.ui.setting

import android.widget.TextView
import com.dalrario.xnbs.R
import com.yanzhenjie.permission.Action

internal class PermissionGrantedCallback(private val activity: SettingActivity) : Action<Void?> {
    override fun onAction(result: Void?) {
        activity.findViewById<TextView>(R.id.tvFloatStatue).text = "已开启"
    }
}
