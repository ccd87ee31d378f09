/*
 * Singleton that stops the global MusicPlayerController when its media finishes, so completion is
 * handled like an explicit stop.
 */
package com.dalrario.xnbs.player.service;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
   public static final CompletionListener INSTANCE = new CompletionListener();

   @Override
   public final void onCompletion(MediaPlayer mediaPlayer) {
      MusicPlayerController.INSTANCE.stop();
   }
}
