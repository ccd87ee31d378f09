package com.dalrario.xnbs.player.service;

import android.media.MediaPlayer;

import com.dalrario.xnbs.audio.model.PlaybackListener;

/**
 * Stores the percent on the player first. It then tells the view, float window and notification
 * listeners, in that order. Each listener may be null.
 */
final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
   public static final BufferingListener INSTANCE = new BufferingListener();

   @Override
   public final void onBufferingUpdate(MediaPlayer mp, int percent) {
      GlobalPlayer.setBufferProgress(GlobalPlayer.instance, percent);
      PlaybackListener viewListener = GlobalPlayer.getViewPlayListener(GlobalPlayer.instance);
      if (viewListener != null) {
         viewListener.onBufferUpdate(percent);
      }

      viewListener = GlobalPlayer.getFloatWindowListener(GlobalPlayer.instance);
      if (viewListener != null) {
         viewListener.onBufferUpdate(percent);
      }

      viewListener = GlobalPlayer.getNotificListener(GlobalPlayer.instance);
      if (viewListener != null) {
         viewListener.onBufferUpdate(percent);
      }

   }
}
