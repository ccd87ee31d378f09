/*
 * Starts API calls through a new ApiClient for each call and subscribes each returned observable
 * with an observer from RequestFactory, handing it one shared CompositeDisposable. The calls that
 * take a callback first check connectivity on TzApplication.mContext. When offline, they report an
 * error and completion to the callback themselves and subscribe nothing. cancel disposes that
 * shared container.
 */
package com.valtatia.tzlib.network

import com.lzy.okgo.model.Response
import com.valtatia.tzlib.base.TzApplication
import com.valtatia.tzlib.ui.AndroidUtils.isNetworkConnected
import com.valtatia.tzlib.request.callback.EmptyCallback
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.network.factory.ApiClient
import com.valtatia.tzlib.network.factory.ApiRequest
import com.valtatia.tzlib.network.factory.RequestFactory
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.File

class RequestManager {
    /**
     * Created on the first subscribe and reused by every later request of this manager.
     */
    private var compositeDisposable: CompositeDisposable? = null

    private fun subscribe(observable: Observable<Response<String>>, callback: ResponseCallback?) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        observable.subscribe(RequestFactory.createObserver(callback, compositeDisposable!!))
    }

    fun cancel() {
        if (compositeDisposable != null) {
            compositeDisposable!!.dispose()
        }
    }

    fun request(dataPolicy: ApiRequest) {
        val apiClient = ApiClient()
        // No connectivity check here, and results go to an EmptyCallback.
        subscribe(apiClient.get(dataPolicy), EmptyCallback())
    }

    fun requestWithCallback(dataPolicy: ApiRequest, callback: ResponseCallback?) {
        val apiClient = ApiClient()
        if (isNetworkConnected(TzApplication.mContext)) {
            subscribe(apiClient.get(dataPolicy), callback)
        } else {
            // When offline, onError and then onComplete run at once on the calling thread, and
            // nothing is subscribed.
            callback?.onError("网络信号貌似不太好")
            callback?.onComplete()

        }
    }

    fun uploadFile(dataPolicy: ApiRequest, file: File, callback: ResponseCallback?) {
        val apiClient = ApiClient()
        if (isNetworkConnected(TzApplication.mContext)) {
            subscribe(apiClient.uploadFile(dataPolicy, file), callback)
        } else {
            callback?.onError("网络信号貌似不太好")
            callback?.onComplete()

        }
    }

    fun uploadFiles(dataPolicy: ApiRequest, files: MutableList<File>, callback: ResponseCallback?) {
        val apiClient = ApiClient()
        if (isNetworkConnected(TzApplication.mContext)) {
            subscribe(apiClient.uploadFiles(dataPolicy, files), callback)
        } else {
            callback?.onError("网络信号貌似不太好")
            callback?.onComplete()

        }
    }
}
