/*
 * A frame holding a recorder view and a playback row, with one of them shown at a time. The init
 * block gives the recorder a PlayingRecordListener and the delete icon a DeleteClickListener, and
 * both call back into findCachedView and the internal filePath that getPath returns.
 */
package com.dalrario.xnbs.widget.record

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dalrario.xnbs.R
import com.dalrario.xnbs.player.control.AudioPlayerView
import com.dalrario.xnbs.widget.record.view.RecordView
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show

class RecordAndPlayingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Declared before init so the map already exists when init calls findCachedView.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * Looks up each id once with findViewById and reuses the stored view after that, so the id has
     * to exist in the inflated layout.
     */
    fun findCachedView(id: Int): View {
        var view = viewCache[id];
        if (view != null) return view;
        view = findViewById(id)
        viewCache[id] = view;
        return view;
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_layout_record_and_playing, this, true)
        (findCachedView(R.id.record) as RecordView).setListener(PlayingRecordListener(this, context))
        (findCachedView(R.id.deleteRecord) as ImageView).setOnClickListener(DeleteClickListener(this))
    }

    fun reset() {
        (findCachedView(R.id.record) as RecordView).pauseRecording();
    }

    fun stop() {
        (findCachedView(R.id.record) as RecordView).cancelRecording();
    }

    /**
     * Its null initializer runs after init, and the field is later set by play and by both
     * listeners.
     */
    internal var filePath: String? = null

    fun getPath(): String? = filePath

    /**
     * Switches the views the same way as PlayingRecordListener.onSuccess, but one path serves as
     * the stored path, the data source and the setTime argument.
     */
    fun play(filePath: String) {
        this.filePath = filePath
        (findCachedView(R.id.player) as AudioPlayerView).setDataSource(filePath)
        (findCachedView(R.id.rlPlayParent) as RelativeLayout).show()
        (findCachedView(R.id.record) as RecordView).setGone()
        (findCachedView(R.id.player) as AudioPlayerView).setTime(filePath)
    }

}
