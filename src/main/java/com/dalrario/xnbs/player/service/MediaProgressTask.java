/*
 * Self-rescheduling Runnable for one AudioPlayer. While the owner is playing, it sends the current
 * position to the owner's play listener, then reposts itself on the owner's handler after the
 * owner's progress interval.
 */
package com.dalrario.xnbs.player.service;

import com.dalrario.xnbs.audio.model.PlaybackListener;

public final class MediaProgressTask implements Runnable {

    final AudioPlayer owner;

    MediaProgressTask(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public void run() {
        if (owner.isPlaying()) {
            PlaybackListener viewListener = owner.getPlayListener();
            if (viewListener != null) {
                viewListener.onProgressChanged(owner.getMediaPlayer().getCurrentPosition());
            }
        }
        // It is reposted even when nothing is playing, so the loop runs until it is removed from
        // the handler.
        owner.getHandler().postDelayed(this, owner.getProgressInterval());
    }
}
