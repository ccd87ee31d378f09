/*
 * Undoes a finished recording when the delete icon is tapped: the layout forgets its path, the
 * playback row is hidden, playback stops and the recorder view is shown again.
 */
package com.dalrario.xnbs.widget.record

import android.view.View
import android.widget.RelativeLayout
import com.dalrario.xnbs.R
import com.dalrario.xnbs.player.control.AudioPlayerView
import com.dalrario.xnbs.widget.record.view.RecordView
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show

class DeleteClickListener(private val layout: RecordAndPlayingLayout) : View.OnClickListener {

    override fun onClick(view: View) {
        // Set to an empty string, not null, so getPath then returns "".
        layout.filePath = ""
        (layout.findCachedView(R.id.rlPlayParent) as RelativeLayout).setGone()
        (layout.findCachedView(R.id.player) as AudioPlayerView).stopPlayback()
        (layout.findCachedView(R.id.record) as RecordView).show()
    }

}
