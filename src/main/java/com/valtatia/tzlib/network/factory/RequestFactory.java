package com.valtatia.tzlib.network.factory;

import com.valtatia.tzlib.network.base.BasePresenter;
import com.valtatia.tzlib.network.base.BaseView;
import com.valtatia.tzlib.request.callback.BaseObserver;
import com.valtatia.tzlib.request.callback.ResponseCallback;
import com.valtatia.tzlib.request.callback.ResultObserver;

public final class RequestFactory {

    public static final RequestFactory INSTANCE = new RequestFactory();

    private RequestFactory() {
    }

    public final <V extends BaseView> BaseObserver<V> create(BasePresenter<V> presenter, ResponseCallback responseCallback, BaseView baseView) {
        return new ResultObserver<>(presenter, null, responseCallback, baseView);
    }

    public final <V extends BaseView> BaseObserver<V> create(BasePresenter<V> presenter, ResponseCallback responseCallback) {
        return new ResultObserver<V>(presenter, null, responseCallback, null, 8, null);
    }

    public final <V extends BaseView> BaseObserver<V> create(ResponseCallback responseCallback, io.reactivex.disposables.a_2 disposable) {
        return new ResultObserver<V>(null, disposable, responseCallback, null, 8, null);
    }
}
