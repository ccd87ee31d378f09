/*
 * Receives the outcome of a RecordView recording and switches RecordAndPlayingLayout from
 * recording to playback, or shows the failure as a short toast.
 */
package com.dalrario.xnbs.widget.record

import android.content.Context
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.Toast
import com.dalrario.xnbs.R
import com.dalrario.xnbs.player.control.AudioPlayerView
import com.dalrario.xnbs.widget.record.view.RecordView
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show

class PlayingRecordListener(private val layout: RecordAndPlayingLayout, private val context: Context) : RecordListener {

    override fun onSuccess(filePath: String, localPath: String) {
        // The first argument is kept as the layout's path and passed to setTime, while the
        // player's data source is the second argument, localPath.
        layout.filePath = filePath
        (layout.findCachedView(R.id.player) as AudioPlayerView).setDataSource(localPath)
        (layout.findCachedView(R.id.rlPlayParent) as RelativeLayout).show()
        (layout.findCachedView(R.id.record) as RecordView).setGone()
        (layout.findCachedView(R.id.player) as AudioPlayerView).setTime(filePath)
    }

    override fun onError(msg: String) {
        // Empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }


}
