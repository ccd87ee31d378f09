package com.dalrario.xnbs.base;

import com.dalrario.xnbs.ui.player.PlayerActivity;
import com.dalrario.xnbs.ui.player.PlayerStateHolder;

import io.reactivex.functions.Consumer;

final class PlayerStartConsumer implements Consumer<String> {
    final CommonActivity activity;

    PlayerStartConsumer(CommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String it) {
        // The emitted string is ignored; the player opens on the saved state at position 0.
        PlayerActivity.Launcher.start(this.activity, PlayerStateHolder.instance, 0);
    }
}
