package com.dalrario.xnbs.ui.detail.fragment;

import io.reactivex.functions.Consumer;

/**
 * The emitted string is ignored; any event triggers the adapter call.
 */
final class AnswerRefreshConsumer implements Consumer<String> {
    final AnswerFragment fragment;

    AnswerRefreshConsumer(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(String str) {
        AnswerFragment.getAdapter(fragment).pauseAll();
    }
}
