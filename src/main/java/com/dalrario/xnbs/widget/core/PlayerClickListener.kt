/*
 * One stateless object serves every floating view; with no activity on the stack, the ?: return
 * drops the tap instead of starting anything.
 */
package com.dalrario.xnbs.widget.core

import android.view.View
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.player.PlayerActivity
import com.valtatia.tzlib.util.ActivityStack

/**
 * A tap on the floating player opens the player screen, from the activity on top, on the item the
 * global player holds.
 */
object PlayerClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        PlayerActivity.start(ActivityStack.top() ?: return, MusicPlayerController.currentItem)
    }
}
