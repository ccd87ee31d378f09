package com.dalrario.xnbs.player.control;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
   final AudioPlayerView playerView;

   PlayClickListener(AudioPlayerView player) {
      this.playerView = player;
   }

   /**
    * Each click passes the view's data source to its player's playUrl.
    */
   @Override
   public final void onClick(View view) {
      AudioPlayerView.getPlayer(this.playerView).playUrl(AudioPlayerView.getDataSource(this.playerView));
   }
}
