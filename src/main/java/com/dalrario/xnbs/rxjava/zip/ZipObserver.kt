/*
 * Observer that unpacks the ZipHelper emitted by a zipped RxJava stream and reports each index to
 * a ZipListener. onNext walks indices 0 until getNum, so a single emission can trigger several
 * onSuccess and onError callbacks. Stream errors are turned into short Chinese messages for
 * timeouts, connection failures and HTTP exceptions. With a null listener every result is dropped.
 */
package com.dalrario.xnbs.rxjava.zip

import android.text.TextUtils
import com.lzy.okgo.exception.HttpException
import com.valtatia.tzlib.text.StringUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException

/**
 * 合并请求观察者
 */
class ZipObserver(private val listener: ZipListener?) :Observer<ZipHelper> {

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
        listener?.onSubscribe(d)
    }

    override fun onNext(zipHelper: ZipHelper) {
        try {
            val num = zipHelper.getNum()
            // A failing index does not stop the loop; later indices are still reported.
            for (index in 0 until num) {
                if (zipHelper.isSuccessful(index)) {
                    val body = zipHelper.getBody(index)
                    if (StringUtils.isEmpty(body)) {
                        listener?.onError("获取数据失败")
                    } else {
                        // A successful non-empty body goes to onSuccess with its index. An empty
                        // one is reported through onError.
                        listener?.onSuccess(index, body)
                    }
                } else {
                    val message = zipHelper.getMessage(index)
                    listener?.onError(message)
                }
            }
        } catch (e: Exception) {
            // An exception, such as a body that does not parse as JSON, skips the remaining
            // indices and reports one error, falling back to "Error".
            listener?.onError(e.message ?: "Error")
        }
    }

    override fun onError(e: Throwable) {
        val message: String? = when (e) {
            // HTTP请求超时或网络有问题
            is SocketTimeoutException, is ConnectException -> "连接超时"
            is HttpException -> "连接不存在"
            else -> e.message
        }
        // The !! runs only after the emptiness check has ruled out null.
        listener?.onError(if (TextUtils.isEmpty(message)) "Error" else message!!)
    }
}
