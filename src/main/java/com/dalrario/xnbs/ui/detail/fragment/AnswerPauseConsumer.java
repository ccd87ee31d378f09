/*
 * An RxJava consumer that pauses every player of the answer fragment's adapter. The adapter is
 * fetched again on each event, so a replaced adapter is still reached.
 */
package com.dalrario.xnbs.ui.detail.fragment;

import io.reactivex.functions.Consumer;

/**
 * The emitted string is ignored; any event triggers the adapter call.
 */
final class AnswerPauseConsumer implements Consumer<String> {
    final AnswerFragment fragment;

    AnswerPauseConsumer(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(String event) {
        fragment.getAdapter().pauseAll();
    }
}
