/*
 * Receives recorder results for a QuestionRecordLayout: on success it stores both paths on the
 * layout and resets its timer, and on error it logs the message and shows it as a toast.
 */
package com.dalrario.xnbs.widget.record.view

import android.util.Log
import com.dalrario.xnbs.widget.record.RecordListener

internal class QuestionRecordCallback(private val layout: QuestionRecordLayout) : RecordListener {
    override fun onSuccess(filePath: String, localPath: String) {
        layout.savedPath = localPath
        layout.recordPath = filePath
        layout.recordTimer.reset()
    }

    override fun onError(msg: String) {
        Log.i("Record", msg)
        layout.toast(msg)
    }
}
