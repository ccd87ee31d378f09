/*
 * Compound view for one recorded answer. It inflates view_answer_player, shows text that
 * formatDurationText derives from the url, and plays that url through its own AudioPlayer when
 * tapped. setData must come before a tap, since the click listener plays url and stops the other
 * players in playlist.
 */
package com.dalrario.xnbs.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.player.service.AudioPlayer
import com.dalrario.xnbs.player.view.formatDurationText

class AnswerPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {
    val player = AudioPlayer()
    var url: String? = null

    /**
     * Empty by default, so a tap before setData stops no other player.
     */
    var playlist: List<AudioPlayer> = ArrayList()

    init {
        inflate(context, R.layout.view_answer_player, this)

        player.setSimplePlayListener(AnswerPlayerSimplePlayListener(this))
        setOnClickListener(AnswerPlayerClickListener(this))
    }

    fun setBg(action: Boolean) {
        findViewById<LinearLayout>(R.id.llAnswerBg)
            .setBackgroundResource(if (action) R.drawable.shape_answer_bg else R.drawable.shape_answer_bg1)
    }

    fun setData(url: String, list: List<AudioPlayer>) {
        this.url = url
        this.playlist = list
        findViewById<TextView>(R.id.tvAnswerTime).text = url.formatDurationText()
    }
}
