package com.dalrario.xnbs.base;

import com.dalrario.xnbs.ui.player.PlayerActivity;
import com.dalrario.xnbs.ui.player.PlayerStateHolder;

import io.reactivex.c.g;

final class PlayerStartConsumer<T> implements g<String> {
    final CommonActivity activity;

    PlayerStartConsumer(CommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String it) {
        // The emitted string is ignored. Mask 4 marks the third argument as unset, so the 0 is
        // replaced by its default.
        PlayerActivity.Launcher.start$default(PlayerActivity.launcher, CommonActivity.contextOf(this.activity), PlayerStateHolder.instance, 0, 4, (Object)null);
    }
}
