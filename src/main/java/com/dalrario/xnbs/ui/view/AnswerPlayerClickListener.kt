package com.dalrario.xnbs.ui.view

import android.view.View
import com.dalrario.xnbs.player.service.MusicPlayerController

internal class AnswerPlayerClickListener(val player: AnswerPlayer) : View.OnClickListener {
    override fun onClick(v: View?) {
        // stop the other answers of the list before playing this one
        player.playlist.forEach {
            // This player is skipped so the stop loop never touches it right before it plays.
            if (it.isPlaying && it != player.player) {
                it.stop()
            }
        }
        // The global player is paused so it doesn't play at the same time as this answer.
        MusicPlayerController.pausePlayback()
        player.player.play(player.url)
    }
}
