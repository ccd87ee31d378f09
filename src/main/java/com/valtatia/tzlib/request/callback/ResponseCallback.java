/*
 * Four-stage listener for one request; every stage except completion receives a plain string.
 */
package com.valtatia.tzlib.request.callback;

/**
 * 请求回调: 订阅时 onLoading, 服务器返回成功时 onSuccess, 失败时 onError, 最后 onComplete
 */
public interface ResponseCallback {

    void onLoading(String message);

    void onSuccess(String response);

    void onError(String msg);

    void onComplete();
}
