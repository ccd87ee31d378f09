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


    fun getResponseObservable(apiRequest: ApiRequest, isPost: Boolean = true): Observable<Response<String>> {
        return if (isPost)
            ApiClient().post(apiRequest)
        else
            ApiClient().get(apiRequest)
    }

    private fun doRequest(apiRequest: ApiRequest, method: Int, client: ResponseCallback?, withView: Boolean) {
        if (!AndroidUtils.isNetworkConnected(TzApplication.context)) {
            client?.onError("网络信号貌似不太好")
            client?.onComplete()
            return
        }
        // 1 为 get，其余为 post
        val api = if (method == 1) ApiClient().get(apiRequest) else ApiClient().post(apiRequest)
        api.subscribe(if (!withView) RequestFactory.createObserver(this, client) else RequestFactory.createObserver(this, client, getMvpView()))
    }

    fun sendRequest(apiRequest: ApiRequest, client: ResponseCallback) {
        doRequest(apiRequest, 2, client, true)
    }

    fun uploadFile(apiRequest: ApiRequest, file: File, client: ResponseCallback) {
        if (!AndroidUtils.isNetworkConnected(TzApplication.context)) {
            client.onError("网络信号貌似不太好")
            client.onComplete()
            return
        }
        val list = ArrayList<File>()
        list.add(file)
        ApiClient().uploadFiles(apiRequest, list).subscribe(RequestFactory.createObserver(this, client, getMvpView()))
    }

}
