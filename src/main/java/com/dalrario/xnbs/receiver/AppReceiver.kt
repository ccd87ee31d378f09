/*
 * Reacts to two app-wide actions: "loginout_broadcast" clears the user session and opens
 * LoginActivity with extra "from" = 1, and "tz_app_background" pauses the floating player; empty
 * or unknown actions do nothing.
 */
package com.dalrario.xnbs.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.login.LoginActivity
import com.dalrario.xnbs.widget.core.FloatPlayerWindow

class AppReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // A null or empty action returns early, before the when block.
        if (TextUtils.isEmpty(action)) return

        when (action) {
            "loginout_broadcast" -> {
                UserSession.clearSession()
                val intent = Intent(context, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("from", 1)
                context.startActivity(intent)
            }
            "tz_app_background" -> FloatPlayerWindow.pausePlayback()
        }
    }

}
