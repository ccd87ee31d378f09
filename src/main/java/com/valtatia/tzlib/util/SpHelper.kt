/*
 * Reads and writes single Int, Long, String and Boolean values in one SharedPreferences file. A
 * getter returns the given default, and a setter skips the write, when the lookup throws an
 * exception it catches. The get and put overloads only forward to the typed methods, chosen by the
 * argument's static type.
 */
package com.valtatia.tzlib.util

import android.content.Context
import android.content.SharedPreferences
import com.valtatia.tzlib.base.TzApplication

/**
 * SharedPreferences 操作类
 */
object SpHelper {
    @JvmField
    val instance = this

    /**
     * All values live in one private file, "valtatia_sp". It is looked up on every call, so
     * TzApplication.mContext must be set first.
     */
    private fun getPrefs(): SharedPreferences = TzApplication.mContext
        .getSharedPreferences("valtatia_sp", Context.MODE_PRIVATE)

    fun getInt(key: String, defValue: Int): Int {
        // Catches every Exception, so a key stored with another type (ClassCastException) also
        // gives defValue; the Long, String and Boolean getters catch only NullPointerException and
        // let that mismatch through.
        return try {
            getPrefs().getInt(key, defValue)
        } catch (e: Exception) {
            e.printStackTrace()
            defValue
        }
    }

    fun getLong(key: String, defValue: Long): Long {
        return try {
            getPrefs().getLong(key, defValue)
        } catch (e: NullPointerException) {
            defValue
        }
    }

    fun getString(key: String, defValue: String): String {
        return try {
            // The elvis keeps the non-null return type if the stored string is null.
            getPrefs().getString(key, defValue) ?: defValue
        } catch (e: NullPointerException) {
            e.printStackTrace()
            defValue
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return try {
            getPrefs().getBoolean(key, defValue)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            defValue
        }
    }

    fun putInt(key: String, value: Int) {
        try {
            val editor = getPrefs().edit()
            editor.putInt(key, value)
            // apply updates memory at once and writes to disk in the background without reporting
            // failure.
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun putLong(key: String, value: Long) {
        try {
            val editor = getPrefs().edit()
            editor.putLong(key, value)
            editor.apply()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    fun putString(key: String, value: String?) {
        try {
            val editor = getPrefs().edit()
            // A null value removes the key.
            editor.putString(key, value)
            editor.apply()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    /**
     * The literal picks the overload: get("n", 0) reads an Int and get("n", 0L) reads a Long;
     * reading a Long key through the Int overload lands in getInt's catch and returns 0.
     */
    fun get(key: String, defValue: Int): Int = getInt(key, defValue)
    fun get(key: String, defValue: Long): Long = getLong(key, defValue)
    fun get(key: String, defValue: String): String = getString(key, defValue)
    fun get(key: String, defValue: Boolean): Boolean = getBoolean(key, defValue)
    fun put(key: String, value: Int) = putInt(key, value)
    fun put(key: String, value: Long) = putLong(key, value)
    fun put(key: String, value: String) = putString(key, value)
    fun put(key: String, value: Boolean) = putBoolean(key, value)

    fun putBoolean(key: String, value: Boolean) {
        try {
            val editor = getPrefs().edit()
            editor.putBoolean(key, value)
            editor.apply()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }
}
