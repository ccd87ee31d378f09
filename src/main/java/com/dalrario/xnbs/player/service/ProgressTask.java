package com.dalrario.xnbs.player.service;

import com.dalrario.xnbs.audio.model.PlaybackListener;

/**
 * Reposts itself every 30 ms even while paused, so it keeps running until removed from the
 * handler.
 */
public final class ProgressTask implements Runnable {

   ProgressTask() {
   }

   @Override
   public void run() {
      // Reports position only while playing. Each listener reads the current position on its own.
      if (MusicPlayerController.INSTANCE.isPlaying()) {
         PlaybackListener viewListener = MusicPlayerController.getViewPlayListener(MusicPlayerController.INSTANCE);
         if (viewListener != null) {
            viewListener.onProgressChanged(MusicPlayerController.INSTANCE.getMediaPlayer().getCurrentPosition());
         }

         viewListener = MusicPlayerController.getFloatWindowListener(MusicPlayerController.INSTANCE);
         if (viewListener != null) {
            viewListener.onProgressChanged(MusicPlayerController.INSTANCE.getMediaPlayer().getCurrentPosition());
         }

         viewListener = MusicPlayerController.getNotificListener(MusicPlayerController.INSTANCE);
         if (viewListener != null) {
            viewListener.onProgressChanged(MusicPlayerController.INSTANCE.getMediaPlayer().getCurrentPosition());
         }
      }

      // 每 30ms 重新调度一次进度更新
      MusicPlayerController.getHandler(MusicPlayerController.INSTANCE).postDelayed(this, 30L);
   }
}
