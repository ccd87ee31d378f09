/*
 * Gives no-op versions of every ResponseCallback method so subclasses override only the ones they
 * need.
 */
package com.valtatia.tzlib.request.callback

/**
 * 回调参数 没有回调的不用实现那么多方法
 */
open class EmptyCallback : ResponseCallback {

    override fun onLoading(message: String) {

    }
    override fun onSuccess(response: String) {
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
    }

}
