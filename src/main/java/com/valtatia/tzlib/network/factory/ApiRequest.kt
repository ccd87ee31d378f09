/*
 * Joins host and path into the url and turns the caller's map into one encrypted data parameter;
 * headers start empty.
 */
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
open class ApiRequest(paramMap: WeakHashMap<String, Any>, host: String, path: String) {
    val url: String
    val headers: HttpHeaders = HttpHeaders()
    val params: HttpParams = HttpParams()
    private var json = JSONObject()


    init {
        this.url = host + path
        encodeParams(paramMap)
    }

    /**
     * 参数转为 JSON 后加密放入 data
     */
    private fun encodeParams(params: Map<String, Any>) {
        val map = WeakHashMap<String, String>()
        for ((key, value) in params) {
            // Values become their toString text, so numbers reach the JSON as strings; for
            // example, 5 becomes "5".
            val text = if (value == null) "" else value.toString()
            map[key] = text
        }
        val paramsJson = Gson().toJson(map)
        // The whole JSON string is encrypted and sent as the single field data, so the original
        // keys never appear as separate params.
        this.params.put("data", DesEncryptor.encrypt(paramsJson))
    }

    override fun toString(): String {
        return "接口地址==>$url\n参数==>$params"
    }


}
