/*
 * Before the player screen opens, the activity registers itself under its TAG as a progress
 * listener of the shared player controller. The post and its essence flag then go to
 * PlayerActivity.start.
 */
package com.dalrario.xnbs.ui.common

import android.view.View
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.player.PlayerActivity

/**
 * The post header's player: the screen follows the global player's state changes, and the player
 * screen opens on this post.
 */
class PlayerLaunchClickListener(private val activity: FinalDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        MusicPlayerController.addProgressListener(activity.TAG, activity)
        PlayerActivity.start(activity, activity.dynamicDetails, activity.essenceFlag)
    }
}
