/*
 * Prepared callback for the global player, created for one item. It marks that item as played in
 * PlayHistoryManager and sends the duration to the view, floating-window and notification
 * listeners. It then starts playback if the controller is still preparing.
 */
package com.dalrario.xnbs.player.service;

import android.media.MediaPlayer;

import com.dalrario.xnbs.media.player.PlayableItem;
import com.dalrario.xnbs.audio.model.PlaybackListener;
import com.dalrario.xnbs.audio.manager.PlayHistoryManager;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
   final PlayableItem item;

   PreparedListener(PlayableItem item) {
      this.item = item;
   }

   @Override
   public final void onPrepared(MediaPlayer mediaPlayer) {
      // History is updated when the media is prepared, before playback starts, so the item counts
      // as played even if it is never resumed.
      PlayHistoryManager.getInstance().markPlayed(item, true);
      int duration = MusicPlayerController.INSTANCE.getMediaPlayer().getDuration();
      PlaybackListener listener = MusicPlayerController.INSTANCE.getViewPlayListener();
      if (listener != null) {
         listener.onDurationReady(duration);
      }

      listener = MusicPlayerController.INSTANCE.getFloatWindowListener();
      if (listener != null) {
         listener.onDurationReady(duration);
      }

      listener = MusicPlayerController.INSTANCE.getNotificListener();
      if (listener != null) {
         listener.onDurationReady(duration);
      }

      if (MusicPlayerController.INSTANCE.isPreparing()) {
         MusicPlayerController.INSTANCE.resume(false);
      }

   }
}
