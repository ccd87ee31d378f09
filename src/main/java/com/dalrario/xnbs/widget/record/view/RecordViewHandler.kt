/*
 * Turns Handler messages into RecordView updates: what 0 shows a toast and calls finishRecording,
 * which still refuses elapsed of 3 or less. Any other what writes formatElapsed plus "/40:00" to
 * tvTime.
 */
package com.dalrario.xnbs.widget.record.view

import android.os.Handler
import android.os.Message
import android.widget.TextView
import android.widget.Toast
import com.dalrario.xnbs.R

internal class RecordViewHandler(private val recordView: RecordView) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Message 0 means the recording time limit was reached
        if (msg.what == 0) {
            Toast.makeText(recordView.context, "录音已过40分钟,录制结束", Toast.LENGTH_SHORT).show()
            recordView.finishRecording()
        } else {
            recordView.findViewById<TextView>(R.id.tvTime).text =
                    recordView.recordTimer.formatElapsed() + "/40:00"
        }
        // False lets the Handler's own handleMessage also run.
        return false
    }
}
