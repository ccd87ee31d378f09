/*
 * Ignores the tapped view, which may be null, and only dismisses the popup it was built with.
 */
package com.dalrario.xnbs.ui.player

import android.view.View

/**
 * The close label of the play-list popup dismisses it.
 */
internal class PlayerControlClickListener(private val popup: PlayerActivity.PlayListPopup) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.dismiss()
    }
}
