/*
 * Singleton error listener for the global player. It only logs the error codes.
 */
package com.dalrario.xnbs.player.service;

import android.media.MediaPlayer;
import android.util.Log;

final class ErrorLogger implements MediaPlayer.OnErrorListener {
   public static final ErrorLogger INSTANCE = new ErrorLogger();

   @Override
   public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
       Log.i("Player","what:" + what + "extra:" + extra);
      // Returning false leaves the error unhandled, so MediaPlayer goes on to call its completion
      // listener.
      return false;
   }
}
