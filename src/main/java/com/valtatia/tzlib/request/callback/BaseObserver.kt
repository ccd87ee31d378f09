/*
 * Base RxJava observer that turns an OkGo string response into either a subclass handleResult call
 * or an error. onSubscribe registers the disposable and reports loading. onNext sends successful
 * non-empty bodies to handleResult and routes everything else through onError. onError maps the
 * exception to a message, tells the callback and the subclass, then calls onComplete.
 */
package com.valtatia.tzlib.request.callback

import android.text.TextUtils
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.model.Response
import com.valtatia.tzlib.network.base.BasePresenter
import com.valtatia.tzlib.network.base.BaseView
import com.valtatia.tzlib.network.exception.NetExceptionFactory
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.UUID
import org.json.JSONException

abstract class BaseObserver<V : BaseView> constructor(
    private val presenter: BasePresenter<V>?,
    private val disposables: CompositeDisposable?,
    private val callback: ResponseCallback?
) : Observer<Response<String>> {

    /**
     * 标识请求
     */
    private val requestTag: String

    init {
        // A random UUID gives each observer its own key when it registers with the presenter.
        requestTag = UUID.randomUUID().toString()
    }

    /**
     * 处理返回结果
     */
    abstract fun handleResult(
        code: Int,
        result: String,
        callback: ResponseCallback?
    )

    final override fun onNext(response: Response<String>) {
        val e: Exception
        // 请求成功
        if (response.isSuccessful) {
            val result = response.body()
            val code = response.code()
            if (code == 408) { // 服务器主动断开连接
                onError(
                    NetExceptionFactory.createException(
                        response.code(),
                        response.message()
                    )
                )
                return
            }
            var errorCode: Int
            if (!TextUtils.isEmpty(result)) {
                try {
                    handleResult(code, result, callback)
                    return
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                    // Code 1003 marks a body that handleResult could not parse, while an empty
                    // body gets 1004; NetExceptionFactory turns either code into an exception.
                    errorCode = 1003
                }
            } else {
                // 没数据
                errorCode = 1004
            }
            e = NetExceptionFactory.createByCode(errorCode)
        } else {
            e = NetExceptionFactory.createException(response.code(), response.message())

        }
        onError(e)

    }

    /**
     * 处理错误的回调
     */
    abstract fun handleError(msg: String, e: Throwable)


    final override fun onComplete() {
        callback?.onComplete()
    }

    final override fun onError(e: Throwable) {
        // Timeouts and refused connections share one message and an OkGo HttpException gets
        // another; other exceptions keep their own message, and a null message becomes an empty
        // string.
        val msg = when (e) {
            is SocketTimeoutException,
            is ConnectException -> "连接超时"
            is HttpException -> "连接不存在"
            else -> e.message
        }
        val msgTip = if (TextUtils.isEmpty(msg)) "" else msg!!
        callback?.onError(msgTip)
        handleError(msgTip, e)
        // An errored Observable never calls onComplete, so calling it here makes the callback's
        // onComplete run after failures as well as successes.
        onComplete()
    }

    final override fun onSubscribe(d: Disposable) {
        // When a presenter is given, its tagged list takes the disposable and the
        // CompositeDisposable is ignored; with neither, the subscription is not tracked.
        if (presenter != null) {
            // 加入管理列表
            presenter.addDisposable(requestTag, d)
        } else {
            disposables?.add(d)
        }
        callback?.onLoading("正在加载")
    }

}
