/*
 * Wraps OkGo GET, POST and multipart upload calls as RxJava Observables of string responses. Each
 * method copies the ApiRequest url, headers and params onto an OkGo request and converts the body
 * with StringConvert. It then adapts the result to an Observable that does the network work on the
 * io scheduler and delivers on the Android main thread. Nothing is sent until the Observable is
 * subscribed, and no state is kept between calls.
 */
package com.valtatia.tzlib.network.factory

import com.lzy.okgo.OkGo
import com.lzy.okgo.convert.StringConvert
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.utils.HttpUtils
import com.lzy.okrx2.adapter.ObservableResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 基于 OkGo 的请求，通过 okrx2 转为 Observable
 */
class ApiClient {


    /**
     * 简单的get
     */
    operator fun get(apiRequest: ApiRequest): Observable<Response<String>> {
        // OkGo retries each call up to two more times before the error reaches the subscriber; the
        // upload methods set no retry count.
        return OkGo.get<String>(apiRequest.url)
            .headers(apiRequest.headers)
            .params(apiRequest.params)
            .converter(StringConvert())
            .retryCount(2)
            .adapt(ObservableResponse<String>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 上传文件
     */
    fun uploadFile(apiRequest: ApiRequest, file: File): Observable<Response<String>> {
        // The part's MIME type is guessed only from the file name, not from the file contents.
        val fileWrapper = HttpParams.FileWrapper(file, file.name, HttpUtils.guessMimeType(file.name))
        val params = HttpParams()
        params.put("file", fileWrapper)
        // The request's own params, including its encrypted data field, are merged after the file
        // part so both travel in one multipart body.
        params.put(apiRequest.params)
        return OkGo.post<String>(apiRequest.url)
            .headers(apiRequest.headers)
            .params(params)
            .isMultipart(true)
            .converter(StringConvert())
            .adapt(ObservableResponse<String>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 上传多个文件
     */
    fun uploadFiles(apiRequest: ApiRequest, files: List<File>): Observable<Response<String>> {
        // Every file is added under the same part name file, so the server receives repeated file
        // parts.
        return OkGo.post<String>(apiRequest.url)
            .headers(apiRequest.headers)
            .addFileParams("file", files)
            .params(apiRequest.params)
            .isMultipart(true)
            .converter(StringConvert())
            .adapt(ObservableResponse<String>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 简单的post
     */
    fun post(apiRequest: ApiRequest): Observable<Response<String>> {
        return OkGo.post<String>(apiRequest.url)
            .headers(apiRequest.headers)
            .params(apiRequest.params)
            .converter(StringConvert())
            .retryCount(2)
            .adapt(ObservableResponse<String>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }
}
