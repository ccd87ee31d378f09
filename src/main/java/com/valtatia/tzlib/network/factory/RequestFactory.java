/*
 * Builds ResultObserver instances behind the BaseObserver type, so callers only choose which
 * context to pass. Each overload fills every slot it does not take with null.
 */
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

    /**
     * Presenter plus an explicit view, with no disposable container.
     */
    public static <V extends BaseView> BaseObserver<V> createObserver(BasePresenter<V> presenter, ResponseCallback responseCallback, BaseView baseView) {
        return new ResultObserver<>(presenter, null, responseCallback, baseView);
    }

    /**
     * Presenter only; both the disposable and the view slots stay null.
     */
    public static <V extends BaseView> BaseObserver<V> createObserver(BasePresenter<V> presenter, ResponseCallback responseCallback) {
        return new ResultObserver<V>(presenter, null, responseCallback, null);
    }

    /**
     * For callers without a presenter: the observer gets the given CompositeDisposable instead and
     * is typed against plain BaseView.
     */
    public static BaseObserver<BaseView> createObserver(ResponseCallback responseCallback, io.reactivex.disposables.CompositeDisposable disposable) {
        return new ResultObserver<>(null, disposable, responseCallback, null);
    }
}
