package com.valtatia.tzlib.network.factory

import com.google.gson.Gson
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.valtatia.tzlib.util.DesEncryptor
import java.util.WeakHashMap
import org.json.JSONObject

/**
 * 接口请求参数，data 字段为加密后的 JSON
 */
open class ApiRequest(weakHashMap: WeakHashMap<String, Any>, host: String, params: String) {
    val url: String
    val headers: HttpHeaders = HttpHeaders()
    val params: HttpParams = HttpParams()
    private var json = JSONObject()


    init {
        this.url = host + params
        encodeParams(weakHashMap)
    }

    /**
     * 参数转为 JSON 后加密放入 data
     */
    private fun encodeParams(params: Map<String, Any>) {
        val map = WeakHashMap<String, String>()
        for ((key, value) in params) {
            val value1 = if (value == null) "" else value.toString()
            map[key] = value1
        }
        val thirdSign = Gson().toJson(map)
        this.params.put("data", DesEncryptor.encrypt(thirdSign))
    }

    override fun toString(): String {
        return "接口地址==>$url\n参数==>$params"
    }


}
