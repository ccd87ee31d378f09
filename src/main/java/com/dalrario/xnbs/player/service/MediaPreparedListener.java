/*
 * Once an AudioPlayer's media is prepared, reports the duration to the owner's play listener. It
 * then starts playback only if the owner still reports that it is preparing.
 */
package com.dalrario.xnbs.player.service;

import android.media.MediaPlayer;

import com.dalrario.xnbs.audio.model.PlaybackListener;

final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    final AudioPlayer owner;

    MediaPreparedListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int duration = owner.getMediaPlayer().getDuration();
        PlaybackListener viewListener = owner.getPlayListener();
        if (viewListener != null) {
            viewListener.onDurationReady(duration);
        }

        // Without this check, every prepared source would start playing even after the preparing
        // state had been cleared.
        if (owner.isPreparing()) {
            owner.resume(false);
        }

    }
}
