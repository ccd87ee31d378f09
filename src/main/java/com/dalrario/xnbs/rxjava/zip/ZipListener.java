package com.dalrario.xnbs.rxjava.zip;

import io.reactivex.disposables.Disposable;

/**
 * Receives the subscription, each successful body tagged with its index, and error messages.
 */
public interface ZipListener {
    void onSubscribe(Disposable d);
    void onError(String message);
    void onSuccess(int index, String body);
}
