package com.valtatia.tzlib.network.exception

/**
 * 网络请求异常, code 为 http 状态码或 NetExceptionFactory 的自定义码
 */
class TzNetException(msg: String, val code: Int) : Exception(msg)
