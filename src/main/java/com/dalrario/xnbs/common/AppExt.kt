/*
 * Extension helpers for Context, Activity and Fragment that read and write shared-preference
 * values through SpHelper, gate an action on UserSession login state, open the login screen and
 * launch a single-image picker. Each login helper builds an Intent for LoginActivity from an array
 * of key-value pairs, sends each value to the putExtra overload that matches its runtime type,
 * then starts it. When UserSession.isLogin() is true, withLogin and checkLogin run the lambda
 * instead and open nothing. getSp and putSp handle only Int, Long, String and Boolean, and any
 * other type throws IllegalArgumentException.
 */
package com.dalrario.xnbs.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.dalrario.xnbs.ui.login.LoginActivity
import com.dalrario.xnbs.session.UserSession
import com.valtatia.tzlib.util.SpHelper
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget
import java.io.Serializable

/**
 * 从 sp 中读取数据，仅支持 Int、Long、String、Boolean
 */
@Suppress("UNCHECKED_CAST")
fun <T> Context.getSp(key: String, o: T): T {
    // The runtime type of the default o picks the SpHelper overload, so getSp("count", 0) reads an
    // Int; a null default matches no branch and throws.
    val sp = SpHelper
    val value: Any? = when (o) {
        is Int -> sp.get(key, o)
        is Long -> sp.get(key, o)
        is String -> sp.get(key, o)
        is Boolean -> sp.get(key, o)
        else -> throw IllegalArgumentException("sp 获取数据失败")
    }
    // The unchecked cast agrees with T because the overload was chosen from o's own type; for
    // example, getSp("flag", false) comes back as a Boolean.
    return value as T
}

/**
 * 开启登录界面
 */
fun Activity.startLoginActivity(){
    // The pairs array is empty, so the loop below adds no extras and the intent names only
    // LoginActivity; any pair placed here goes through the type dispatch.
    val pairs = arrayOf<Pair<String, Any?>>()
    val intent = Intent(this, LoginActivity::class.java)
    for (pair in pairs) {
        val second = pair.second
        if (second == null) {
            // The cast to Serializable? picks one putExtra overload, since a bare null would match
            // several and not compile.
            intent.putExtra(pair.first, null as Serializable?)
        } else when (second) {
            is Int -> intent.putExtra(pair.first, second)
            is Long -> intent.putExtra(pair.first, second)
            is CharSequence -> intent.putExtra(pair.first, second)
            is String -> intent.putExtra(pair.first, second)
            is Float -> intent.putExtra(pair.first, second)
            is Double -> intent.putExtra(pair.first, second)
            is Char -> intent.putExtra(pair.first, second)
            is Short -> intent.putExtra(pair.first, second)
            is Boolean -> intent.putExtra(pair.first, second)
            is Serializable -> intent.putExtra(pair.first, second)
            is Bundle -> intent.putExtra(pair.first, second)
            is Parcelable -> intent.putExtra(pair.first, second)
            is Array<*> -> when {
                // An object array is routed by its element type, and an array of any other element
                // type, such as Integer, throws instead of being added.
                second.isArrayOf<CharSequence>() -> intent.putExtra(pair.first, second)
                second.isArrayOf<String>() -> intent.putExtra(pair.first, second)
                second.isArrayOf<Parcelable>() -> intent.putExtra(pair.first, second)
                else -> throw IllegalArgumentException("Intent extra key->" + pair.first + " 类型转化错误-> " + second.javaClass.name)
            }
            is IntArray -> intent.putExtra(pair.first, second)
            is LongArray -> intent.putExtra(pair.first, second)
            is FloatArray -> intent.putExtra(pair.first, second)
            is DoubleArray -> intent.putExtra(pair.first, second)
            is CharArray -> intent.putExtra(pair.first, second)
            is ShortArray -> intent.putExtra(pair.first, second)
            is BooleanArray -> intent.putExtra(pair.first, second)
            else -> throw IllegalArgumentException("Intent extra key->" + pair.first + " 不支持的类型-> " + second.javaClass.name)
        }
    }
    this.startActivity(intent)
}

/**
 * 已登录时执行 l，否则开启登录界面
 */
fun Context.withLogin(l: () -> Unit) {
    // Login state is read once, at call time; l is not stored, so after logging in the user must
    // trigger the action again.
    if (UserSession.isLogin()) {
        l.invoke()
    } else {
        // Same extras dispatch as startLoginActivity, but started from any Context rather than
        // only an Activity.
        val pairs = arrayOf<Pair<String, Any?>>()
        val intent = Intent(this, LoginActivity::class.java)
        for (pair in pairs) {
            val second = pair.second
            if (second == null) {
                intent.putExtra(pair.first, null as Serializable?)
            } else when (second) {
                is Int -> intent.putExtra(pair.first, second)
                is Long -> intent.putExtra(pair.first, second)
                is CharSequence -> intent.putExtra(pair.first, second)
                is String -> intent.putExtra(pair.first, second)
                is Float -> intent.putExtra(pair.first, second)
                is Double -> intent.putExtra(pair.first, second)
                is Char -> intent.putExtra(pair.first, second)
                is Short -> intent.putExtra(pair.first, second)
                is Boolean -> intent.putExtra(pair.first, second)
                is Serializable -> intent.putExtra(pair.first, second)
                is Bundle -> intent.putExtra(pair.first, second)
                is Parcelable -> intent.putExtra(pair.first, second)
                is Array<*> -> when {
                    second.isArrayOf<CharSequence>() -> intent.putExtra(pair.first, second)
                    second.isArrayOf<String>() -> intent.putExtra(pair.first, second)
                    second.isArrayOf<Parcelable>() -> intent.putExtra(pair.first, second)
                    else -> throw IllegalArgumentException("Intent extra key->" + pair.first + " 类型转化错误-> " + second.javaClass.name)
                }
                is IntArray -> intent.putExtra(pair.first, second)
                is LongArray -> intent.putExtra(pair.first, second)
                is FloatArray -> intent.putExtra(pair.first, second)
                is DoubleArray -> intent.putExtra(pair.first, second)
                is CharArray -> intent.putExtra(pair.first, second)
                is ShortArray -> intent.putExtra(pair.first, second)
                is BooleanArray -> intent.putExtra(pair.first, second)
                else -> throw IllegalArgumentException("Intent extra key->" + pair.first + " 不支持的类型-> " + second.javaClass.name)
            }
        }
        this.startActivity(intent)
    }
}

/**
 * 已登录时执行 l，否则开启登录界面
 */
fun Fragment.checkLogin(l: () -> Unit) {
    // Same rule as Context.withLogin: l runs only if already logged in. Otherwise only the login
    // screen opens and l is dropped.
    if (UserSession.isLogin()) {
        l.invoke()
    } else {
        val pairs = arrayOf<Pair<String, Any?>>()
        // The host activity serves as the intent's package context, while the fragment's own
        // startActivity launches it.
        val intent = Intent(this.activity, LoginActivity::class.java)
        for (pair in pairs) {
            val second = pair.second
            if (second == null) {
                intent.putExtra(pair.first, null as Serializable?)
            } else when (second) {
                is Int -> intent.putExtra(pair.first, second)
                is Long -> intent.putExtra(pair.first, second)
                is CharSequence -> intent.putExtra(pair.first, second)
                is String -> intent.putExtra(pair.first, second)
                is Float -> intent.putExtra(pair.first, second)
                is Double -> intent.putExtra(pair.first, second)
                is Char -> intent.putExtra(pair.first, second)
                is Short -> intent.putExtra(pair.first, second)
                is Boolean -> intent.putExtra(pair.first, second)
                is Serializable -> intent.putExtra(pair.first, second)
                is Bundle -> intent.putExtra(pair.first, second)
                is Parcelable -> intent.putExtra(pair.first, second)
                is Array<*> -> when {
                    second.isArrayOf<CharSequence>() -> intent.putExtra(pair.first, second)
                    second.isArrayOf<String>() -> intent.putExtra(pair.first, second)
                    second.isArrayOf<Parcelable>() -> intent.putExtra(pair.first, second)
                    else -> throw IllegalArgumentException("Intent extra key->" + pair.first + " 类型转化错误-> " + second.javaClass.name)
                }
                is IntArray -> intent.putExtra(pair.first, second)
                is LongArray -> intent.putExtra(pair.first, second)
                is FloatArray -> intent.putExtra(pair.first, second)
                is DoubleArray -> intent.putExtra(pair.first, second)
                is CharArray -> intent.putExtra(pair.first, second)
                is ShortArray -> intent.putExtra(pair.first, second)
                is BooleanArray -> intent.putExtra(pair.first, second)
                else -> throw IllegalArgumentException("Intent extra key->" + pair.first + " 不支持的类型-> " + second.javaClass.name)
            }
        }
        this.startActivity(intent)
    }
}

/**
 * 选择图片
 */
fun Activity.pickImages() {
    // The picker is single-choice with the camera option on; the chosen result is handed to an
    // AlbumCallback built with this activity, and start() opens the picker.
    val choice = Album.image(this).singleChoice()
    choice.camera(true)
    choice.widget(
        Widget.newLightBuilder(this)
            .title("请选择图片")
            .build()
    )
    choice.onResult(AlbumCallback<Any>(this))
    choice.start()
}

/**
 * 向 sp 中写入数据，o 为空时不写入，仅支持 Int、Long、String、Boolean
 */
fun Context.putSp(key: String, o: Any?) {
    val sp = SpHelper
    // A null value returns before any write, so whatever SpHelper already holds under key stays
    // unchanged.
    if (o == null) return
    when (o) {
        is Int -> sp.put(key, o)
        is Long -> sp.put(key, o)
        is String -> sp.put(key, o)
        is Boolean -> sp.put(key, o)
        else -> throw IllegalArgumentException("sp extra key->" + key + " 不支持的类型-> " + o.javaClass.name)
    }
}
