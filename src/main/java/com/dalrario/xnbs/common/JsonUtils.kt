/*
 * String extensions that accept null and read one field from JSON text, either at the top level or
 * inside a nested object ("data" by default), plus Gson serialization. Each one catches any parse
 * exception, prints its stack trace and returns a default instead of throwing. The JsonUtils
 * object repeats the same calls with the JSON as the first argument.
 */
package com.dalrario.xnbs.common

import org.json.JSONObject

/**
 * Returns 0 when the text is null, empty or unparsable, when the nested object is missing, or when
 * the key is absent; for example, {"data":{"n":3}}.getIntFromObject("n") gives 3.
 */
fun String?.getIntFromObject(key: String, objetKey: String = "data"): Int {
    var auth = 0
    try {
        if (this == null || this.isEmpty()) {
            return 0
        }
        val jsonObject = this.getJsonObject(objetKey)
        if (jsonObject != null) {
            auth = jsonObject.optInt(key)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return auth
}

fun Any?.toJson2():String{
    return GsonHolder.getGson().toJson(this)
}

fun String?.getString(key: String): String {
    var auth = ""
    try {
        if (this == null || this.isEmpty()) {
            return ""
        }
        val jsonObject = JSONObject(this)
        val value: String? = jsonObject.optString(key)
        if (value != null) {
            auth = value
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return auth
}

/**
 * 从 json 数据中获取data 的内容
 */
fun String?.getStringFromData(key: String): String? {
    var auth: String? = null
    try {
        if (this == null || this.isEmpty()) {
            return null
        }
        // A missing "data" object gives null, while a missing key inside it gives the empty string
        // from optString.
        val jsonObject = this.getJsonObject("data")
        if (jsonObject != null) {
            auth = jsonObject.optString(key)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return auth
}

/**
 * Returns null when the value under key is not a JSON object.
 */
fun String?.getJsonObject(key: String): JSONObject? {
    var jsonObject: JSONObject? = null
    try {
        if (this == null || this.isEmpty()) {
            return null
        }
        val jsonobject = JSONObject(this)
        jsonObject = jsonobject.optJSONObject(key)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return jsonObject
}

fun String?.getStringOrEmpty(key: String): String {
    var auth = ""
    try {
        if (this == null || this.isEmpty()) {
            return ""
        }
        val jsonObject = JSONObject(this)
        auth = jsonObject.optString(key)
    } catch (e: Exception) {
        e.printStackTrace()
        auth = ""
    }
    return auth
}

/**
 * The functions above in receiver-first form, for callers that name the file.
 */
object JsonUtils {
    fun getString(json: String?, key: String): String = json.getString(key)

    fun getStringFromData(json: String?, key: String): String? = json.getStringFromData(key)

    fun getStringOrEmpty(json: String?, key: String): String = json.getStringOrEmpty(key)

    fun toJson2(any: Any?): String = any.toJson2()
}
