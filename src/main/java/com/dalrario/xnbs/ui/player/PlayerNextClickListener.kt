/*
 * Handles the next-track button, and does nothing while the activity is paused. Before switching
 * forward it looks at the next item. If that item has no radio URL, playback stops, the seek bar
 * resets and a toast appears instead of a switch.
 */
package com.dalrario.xnbs.ui.player

import android.view.View
import com.dalrario.xnbs.R
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.hj.jwidget.PlayerSeekBar
import com.valtatia.tzlib.ui.AndroidUtils

internal class PlayerNextClickListener(private val activity: PlayerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isPaused) {
            return
        }
        if (activity.hasNext()) {
            val nextPosition = activity.currentPosition + 1
            // If the next index is out of range, the check is skipped and switchTrack(true) still
            // runs.
            if (nextPosition < activity.playList.size) {
                val isTry = activity.playList[nextPosition].radio
                if (isTry.isNullOrEmpty()) {
                    //下一条没有音频时停止播放并提示
                    MusicPlayerController.stop()
                    // Both buffer and progress go to 0 so the bar stops showing the stopped
                    // track's position.
                    activity.findViewById<PlayerSeekBar>(R.id.bubbleSeekBar).setBufferProgress(0f)
                    activity.findViewById<PlayerSeekBar>(R.id.bubbleSeekBar).setProgress(0f)
                    AndroidUtils.showToast(activity, "拜师即可解锁全部课程")
                    return
                }
            }
            activity.switchTrack(true)
        }
    }
}
