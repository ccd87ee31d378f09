/*
 * One tap handler toggles the screen's player. The player's isPlaying state at tap time picks stop
 * or play, so repeated taps alternate.
 */
package com.dalrario.xnbs.ui.common

import android.view.View
import com.dalrario.xnbs.bean.DetailsBeanForAdapter

/**
 * The question's voice row: plays the voice on the screen's own player, or stops it while playing.
 */
class AnswerVoicePlayClickListener(
    private val activity: FinalDetailsForAskMeActivity,
    private val bean: DetailsBeanForAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.player.isPlaying) activity.player.stop() else activity.player.play(bean.answerVoice)
    }
}
