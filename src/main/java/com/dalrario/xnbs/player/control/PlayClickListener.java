package com.dalrario.xnbs.player.control;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
   final AudioPlayerView playerView;

   PlayClickListener(AudioPlayerView playerView) {
      this.playerView = playerView;
   }

   /**
    * Each click toggles the view's data source on its player: play, pause or resume.
    */
   @Override
   public final void onClick(View view) {
      this.playerView.getPlayer().togglePlayback(this.playerView.getDataSource());
   }
}
