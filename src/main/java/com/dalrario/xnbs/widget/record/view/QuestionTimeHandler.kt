/*
 * Reacts to timer messages for a QuestionRecordLayout: what 0 shows a toast and stops recording,
 * and any other what rewrites tvTime with the timer's formatted elapsed time.
 */
package com.dalrario.xnbs.widget.record.view

import android.os.Handler
import android.os.Message
import android.widget.TextView
import android.widget.Toast
import com.dalrario.xnbs.R

internal class QuestionTimeHandler(private val layout: QuestionRecordLayout) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Message 0 means the recording time limit was reached
        if (msg.what == 0) {
            Toast.makeText(layout.context, "录音已过40分钟,录制结束", Toast.LENGTH_SHORT).show()
            layout.stopRecording()
        } else {
            layout.findViewById<TextView>(R.id.tvTime).text = layout.recordTimer.formatElapsed()
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false
    }
}
