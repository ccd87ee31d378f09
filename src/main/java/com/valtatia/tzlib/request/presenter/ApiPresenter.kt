/*
 * Base presenter that sends ApiRequests through ApiClient and subscribes an observer built by
 * RequestFactory. Each path first checks connectivity. When offline, it calls the callback's
 * onError and onComplete directly without building any request.
 */
package com.valtatia.tzlib.request.presenter

import com.lzy.okgo.model.Response
import com.valtatia.tzlib.base.TzApplication
import com.valtatia.tzlib.network.base.BasePresenter
import com.valtatia.tzlib.network.base.BaseView
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.network.factory.ApiClient
import com.valtatia.tzlib.network.factory.ApiRequest
import com.valtatia.tzlib.network.factory.RequestFactory
import com.valtatia.tzlib.ui.AndroidUtils
import io.reactivex.Observable
import java.io.File
import java.util.ArrayList

/**
 * 请求的封装
 */
abstract class ApiPresenter<V : BaseView> : BasePresenter<V> {

    protected constructor()


    /**
     * Returns the Observable unsubscribed so the caller subscribes itself; POST is the default.
     */
    fun getResponseObservable(apiRequest: ApiRequest, isPost: Boolean = true): Observable<Response<String>> {
        return if (isPost)
            ApiClient().post(apiRequest)
        else
            ApiClient().get(apiRequest)
    }

    private fun doRequest(apiRequest: ApiRequest, method: Int, callback: ResponseCallback?, withView: Boolean) {
        if (!AndroidUtils.isNetworkConnected(TzApplication.context)) {
            callback?.onError("网络信号貌似不太好")
            callback?.onComplete()
            return
        }
        // 1 为 get，其余为 post
        val observable = if (method == 1) ApiClient().get(apiRequest) else ApiClient().post(apiRequest)
        // withView picks the overload that also receives getMvpView(); sendRequest always asks for
        // it.
        observable.subscribe(if (!withView) RequestFactory.createObserver(this, callback) else RequestFactory.createObserver(this, callback, getMvpView()))
    }

    fun sendRequest(apiRequest: ApiRequest, callback: ResponseCallback) {
        // The 2 means POST, since doRequest treats only 1 as GET.
        doRequest(apiRequest, 2, callback, true)
    }

    fun uploadFile(apiRequest: ApiRequest, file: File, callback: ResponseCallback) {
        if (!AndroidUtils.isNetworkConnected(TzApplication.context)) {
            callback.onError("网络信号貌似不太好")
            callback.onComplete()
            return
        }
        val files = ArrayList<File>()
        files.add(file)
        // A single file is wrapped in a list and sent through uploadFiles, so it goes out via
        // addFileParams under the part name file rather than through uploadFile.
        ApiClient().uploadFiles(apiRequest, files).subscribe(RequestFactory.createObserver(this, callback, getMvpView()))
    }

}
