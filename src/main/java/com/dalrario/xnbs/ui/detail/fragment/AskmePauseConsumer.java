/*
 * An RxJava consumer that pauses every player of the askme fragment's adapter. The adapter is
 * fetched again on each event, so a replaced adapter is still reached.
 */
package com.dalrario.xnbs.ui.detail.fragment;

import io.reactivex.functions.Consumer;

/**
 * The emitted string is ignored; any event triggers the adapter call.
 */
final class AskmePauseConsumer implements Consumer<String> {
    final AskmeFragment fragment;

    AskmePauseConsumer(AskmeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(String event) {
        fragment.getAdapter().pauseAll();
    }
}
