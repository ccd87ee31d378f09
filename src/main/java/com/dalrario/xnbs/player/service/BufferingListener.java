/*
 * Shared singleton for the global player. It records each buffering percentage on
 * MusicPlayerController, then forwards it in turn to the view, floating-window and notification
 * listeners, skipping any that are null.
 */
package com.dalrario.xnbs.player.service;

import android.media.MediaPlayer;

import com.dalrario.xnbs.audio.model.PlaybackListener;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
   public static final BufferingListener INSTANCE = new BufferingListener();

   @Override
   public final void onBufferingUpdate(MediaPlayer mp, int percent) {
      // Saved first, so the value is kept even when no listener is registered.
      MusicPlayerController.INSTANCE.setBufferedPercent(percent);
      PlaybackListener listener = MusicPlayerController.INSTANCE.getViewPlayListener();
      if (listener != null) {
         listener.onBufferUpdate(percent);
      }

      listener = MusicPlayerController.INSTANCE.getFloatWindowListener();
      if (listener != null) {
         listener.onBufferUpdate(percent);
      }

      listener = MusicPlayerController.INSTANCE.getNotificListener();
      if (listener != null) {
         listener.onBufferUpdate(percent);
      }

   }
}
