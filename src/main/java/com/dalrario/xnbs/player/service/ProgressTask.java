/*
 * Global counterpart of MediaProgressTask. While MusicPlayerController is playing, it pushes the
 * current position to the view, floating-window and notification listeners, then reposts itself on
 * the controller's handler.
 */
package com.dalrario.xnbs.player.service;

import com.dalrario.xnbs.audio.model.PlaybackListener;

public final class ProgressTask implements Runnable {

   ProgressTask() {
   }

   @Override
   public void run() {
      if (MusicPlayerController.INSTANCE.isPlaying()) {
         PlaybackListener listener = MusicPlayerController.INSTANCE.getViewPlayListener();
         if (listener != null) {
            // The position is read again for each listener, so the three may receive slightly
            // different values.
            listener.onProgressChanged(MusicPlayerController.INSTANCE.getMediaPlayer().getCurrentPosition());
         }

         listener = MusicPlayerController.INSTANCE.getFloatWindowListener();
         if (listener != null) {
            listener.onProgressChanged(MusicPlayerController.INSTANCE.getMediaPlayer().getCurrentPosition());
         }

         listener = MusicPlayerController.INSTANCE.getNotificListener();
         if (listener != null) {
            listener.onProgressChanged(MusicPlayerController.INSTANCE.getMediaPlayer().getCurrentPosition());
         }
      }

      // 每 30ms 重新调度一次进度更新
      MusicPlayerController.INSTANCE.getHandler().postDelayed(this, 30L);
   }
}
