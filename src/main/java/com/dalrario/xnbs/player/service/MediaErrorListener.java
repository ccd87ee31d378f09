/*
 * Logs the error codes for an AudioPlayer and sends a fixed failure message to the owner's simple
 * play listener, if one is set.
 */
package com.dalrario.xnbs.player.service;

import android.media.MediaPlayer;
import android.util.Log;

import com.dalrario.xnbs.audio.model.PlaybackErrorListener;

final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    final AudioPlayer owner;

    MediaErrorListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.i("Player","what:" + what + "extra:" + extra);
        PlaybackErrorListener errorListener = owner.getSimplePlayListener();
        if (errorListener != null) {
            errorListener.onError("播放失败");
        }
        // Returning false leaves the error unhandled, so MediaPlayer also calls its completion
        // listener.
        return false;
    }
}
