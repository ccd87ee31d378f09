package com.dalrario.xnbs.player.service;

import android.media.MediaPlayer;

import com.dalrario.xnbs.audio.model.PlayableItem;
import com.dalrario.xnbs.audio.model.PlaybackListener;
import com.dalrario.xnbs.audio.manager.PlayHistoryManager;

/**
 * Bound to one item, so a new listener is needed for each item prepared.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
   final PlayableItem item;

   PreparedListener(PlayableItem record) {
      this.item = record;
   }

   @Override
   public final void onPrepared(MediaPlayer mediaPlayer) {
      // History is marked before any listener hears the duration.
      PlayHistoryManager.getInstance().markPlayed(item, true);
      // In milliseconds; MediaPlayer returns -1 when the duration is unavailable.
      int duration = GlobalPlayer.instance.getMediaPlayer().getDuration();
      PlaybackListener viewListener = GlobalPlayer.getViewPlayListener(GlobalPlayer.instance);
      if (viewListener != null) {
         viewListener.onDurationReady(duration);
      }

      viewListener = GlobalPlayer.getFloatWindowListener(GlobalPlayer.instance);
      if (viewListener != null) {
         viewListener.onDurationReady(duration);
      }

      viewListener = GlobalPlayer.getNotificListener(GlobalPlayer.instance);
      if (viewListener != null) {
         viewListener.onDurationReady(duration);
      }

      // Calls resume(false) only while the player is still marked as preparing.
      if (GlobalPlayer.instance.isPreparing()) {
         GlobalPlayer.instance.resume(false);
      }

   }
}
