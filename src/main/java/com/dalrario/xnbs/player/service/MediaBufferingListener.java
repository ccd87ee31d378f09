/*
 * Per-AudioPlayer counterpart of BufferingListener. It passes each buffering percentage only to
 * the owning player's play listener, if one is set, and stores nothing.
 */
package com.dalrario.xnbs.player.service;

import android.media.MediaPlayer;

import com.dalrario.xnbs.audio.model.PlaybackListener;

final class MediaBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final AudioPlayer owner;

    MediaBufferingListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        PlaybackListener viewListener = owner.getPlayListener();
        if (viewListener != null) {
            viewListener.onBufferUpdate(percent);
        }
    }
}
