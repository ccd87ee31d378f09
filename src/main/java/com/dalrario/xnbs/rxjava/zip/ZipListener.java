package com.dalrario.xnbs.rxjava.zip;

import io.reactivex.disposables.Disposable;

/**
 * Receives the subscription, each emitted command string, and failures tagged with their index.
 */
public interface ZipListener {
    void onSubscribe(Disposable d);
    void onNext(String cmd);
    void onFailure(int index, String body);
}
