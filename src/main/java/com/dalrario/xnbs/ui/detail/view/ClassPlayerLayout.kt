/*
 * A list row for one playable class. It inflates view_play_item and sets up the play/pause status
 * icon, and the caller then pushes in the item's title, clock text and play status.
 */
package com.dalrario.xnbs.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalrario.xnbs.R
import com.dalrario.xnbs.media.player.PlayableItem
import com.dalrario.xnbs.player.view.formatClockText
import com.dalrario.xnbs.player.view.PlayerStatueView

class ClassPlayerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_play_item, this)

        findViewById<PlayerStatueView>(R.id.playerStatueView).setResource(R.drawable.ic_play, R.drawable.ic_pause)
    }

    /**
     * Statuses 0 and 4 grey out the title with color_999999; every other status uses the darker
     * color_333333.
     */
    fun updateStatus(status: Int) {
        findViewById<PlayerStatueView>(R.id.playerStatueView).setState(status)
        findViewById<TextView>(R.id.tvClassTitle).setTextColor(ContextCompat.getColor(context,
                if (status == 4 || status == 0) R.color.color_999999 else R.color.color_333333))
    }

    // PlayableItem
    fun setData(playerData: PlayableItem) {
        findViewById<TextView>(R.id.tvClassTitle).text = playerData.getNTitle()
        // Falls back to "00:00" when getNPlayUrl() returns null.
        findViewById<TextView>(R.id.tvClassTime).text = playerData.getNPlayUrl()?.formatClockText() ?: "00:00"
    }
}
