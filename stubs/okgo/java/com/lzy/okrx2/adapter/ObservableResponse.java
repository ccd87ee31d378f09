/*
 * Stand-in for okrx2's ObservableResponse (OkGo's RxJava 2 adapter; not served by any registry):
 * a cold Observable that runs the call anew for each subscriber, emits the server's Response (successful or
 * not) and completes, or reports a network failure through onError. Disposing cancels the call.
 */
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {
    @Override
    public Observable<Response<T>> adapt(Call<T> call) {
        return Observable.create(emitter -> {
            Call<T> run = call.clone();
            emitter.setCancellable(run::cancel);
            Response<T> response;
            try {
                response = run.execute();
            } catch (Throwable t) {
                emitter.tryOnError(t);
                return;
            }
            emitter.onNext(response);
            emitter.onComplete();
        });
    }
}
