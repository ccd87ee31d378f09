/*
 * Builds TzNetException instances that carry a numeric code and a message for the user.
 */
package com.valtatia.tzlib.network.exception

object NetExceptionFactory {

    fun createByCode(code: Int): java.lang.Exception {
        val exception: java.lang.Exception
        // Codes 1001, 1003, 1004 and 1005 get fixed messages; any other code, e.g. 1002, gets the
        // generic fallback text but keeps its code.
        when (code) {
            1001 -> exception = TzNetException("网络不给力,请检查设备", code)
            1003 -> exception = TzNetException("数据解析异常", code)
            1004 -> exception = TzNetException("未获取到服务器数据", code)
            1005 -> exception = TzNetException("您的登录状态已过期,请重新登录", code)
            else -> exception = TzNetException("请求异常", code)
        }
        return exception
    }

    fun createException(code: Int, msg: String): java.lang.Exception {
        return TzNetException(msg, code)
    }

}
