/*
 * Keeps one Gson and hands it out under several names. getCachedGson builds it on first use. The
 * gson field captures it while the object initializes, and instance, getInstance, jsonParser and
 * JsonParser.getInstance all return that same object. getGson's fallback runs only if the cache is
 * still null, and it builds an uncached copy with the same settings.
 */
package com.dalrario.xnbs.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Modifier

/**
 * The shared Gson is built lazily. FINAL is excluded, so Kotlin val properties are neither written
 * nor read.
 */
object GsonHolder {

    /**
     * This must stay declared before gson. Kotlin runs the object's initializers in order, so this
     * null is set before getGson fills the cache; declared later, it would reset the cache to null
     * after gson had captured its value.
     */
    private var cachedGson: Gson? = null

    private fun getCachedGson(): Gson? {
        if (cachedGson == null) {
            cachedGson = GsonBuilder().apply {
                // 不序列化 final、transient、static 字段
                excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            }.create()
        }
        return cachedGson
    }

    /**
     * @return 一个全局使用的 Gson 对象
     */
    fun getGson():Gson{
        val gson = getCachedGson()
        return gson
            ?: GsonBuilder()
                .apply {
                    // 不序列化 final、transient、static 字段
                    excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                }
                .create()
    }

    // The other names callers reach the same Gson by.
    @JvmField
    val gson: Gson = getGson()

    @JvmField
    val instance: Gson = gson

    fun getInstance(): Gson = gson

    val jsonParser: Gson
        get() = gson

    object JsonParser {
        fun getInstance(): Gson = GsonHolder.gson
    }
}
