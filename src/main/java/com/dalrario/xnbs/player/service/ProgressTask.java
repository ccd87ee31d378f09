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
      if (GlobalPlayer.instance.isPlaying()) {
         PlaybackListener viewListener = GlobalPlayer.getViewPlayListener(GlobalPlayer.instance);
         if (viewListener != null) {
            viewListener.onProgressChanged(GlobalPlayer.instance.getMediaPlayer().getCurrentPosition());
         }

         viewListener = GlobalPlayer.getFloatWindowListener(GlobalPlayer.instance);
         if (viewListener != null) {
            viewListener.onProgressChanged(GlobalPlayer.instance.getMediaPlayer().getCurrentPosition());
         }

         viewListener = GlobalPlayer.getNotificListener(GlobalPlayer.instance);
         if (viewListener != null) {
            viewListener.onProgressChanged(GlobalPlayer.instance.getMediaPlayer().getCurrentPosition());
         }
      }

      // 每 30ms 重新调度一次进度更新
      GlobalPlayer.getHandler(GlobalPlayer.instance).postDelayed(this, 30L);
   }
}
