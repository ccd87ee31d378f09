/*
 * Closes MoreActivity whenever the subscribed RxJava stream emits, whatever the String event
 * holds.
 */
package com.dalrario.xnbs.ui.detail.more;

import io.reactivex.functions.Consumer;

final class MoreFinishConsumer implements Consumer<String> {
    final MoreActivity activity;

    MoreFinishConsumer(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String event) {
        activity.finish();
    }
}
