/*
 * Stops the owning AudioPlayer when its media finishes, rather than the global
 * MusicPlayerController.
 */
package com.dalrario.xnbs.player.service;

import android.media.MediaPlayer;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayer owner;

    MediaCompletionListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        owner.stop();
    }
}
