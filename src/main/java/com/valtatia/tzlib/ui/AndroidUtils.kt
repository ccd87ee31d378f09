/*
 * Android helpers as extensions on Context, Activity and Fragment: status bar height, version
 * codes, view inflation, hiding the keyboard, click wiring, toasts and a connectivity check. The
 * toasts skip empty text, including the text "null", through the nullable isEmpty from the text
 * package. The AndroidUtils object forwards to these helpers, and its @JvmStatic members can be
 * called statically from Java.
 */
package com.valtatia.tzlib.ui

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.valtatia.tzlib.text.isEmpty

/**
 * 获取手机状态栏高度
 */
val Context.statusBarHeight: Int
    get() {
        // Looks up the platform dimension by name; if it is missing, the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resId)
    }

/**
 * 获取指定软件包的VersionCode,本软件可省略参数
 */
fun Context.getVersionCode(pkgName: String = packageName): Int {
    // A blank name returns -1 without asking the package manager.
    if (pkgName.isBlank()) return -1
    var versionCode = -1
    try {
        val pi = packageManager.getPackageInfo(pkgName, 0)
        // An unknown package is caught below and leaves the result at -1.
        versionCode = pi.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionCode
}

/**
 * 生成一个空的视图,需要布局文件Id
 */
fun Context.inflateView(@LayoutRes layout: Int): View = LayoutInflater.from(this).inflate(layout, null, false)

/**
 * 隐藏输入法
 */
fun Activity.hideKeyboard() {
    // peekDecorView returns null when the window has no decor yet, and then nothing is hidden.
    val view = window.peekDecorView()
    if (view != null) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * 设置多个View的点击事件
 */
fun Activity.setOnClickListeners(vararg views: View) {
    // The activity itself must implement View.OnClickListener; otherwise this throws before any
    // view gets a listener.
    val listener = this as? View.OnClickListener ?: throw IllegalArgumentException("Activity未实现OnClickListener方法")
    for (v in views) {
        v.setOnClickListener(listener)
    }
}

/**
 * 设置多个View的点击事件,点击后返回点击项的id
 */
fun Context.setOnClickCallbacks(callback: (id: Int) -> Unit, vararg views: View) {
    for (v in views) {
        // Each view gets its own listener, and all of them share the one callback.
        v.setOnClickListener(ViewIdClickListener(callback))
    }
}

/**
 * 显示一个Toast
 */
fun Fragment.showToast(s: String?) {
    // The Fragment's context is null while it is not attached, and then no toast is shown.
    if (!s.isEmpty() && context != null) Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
}

/**
 * 设置多个View的点击事件
 */
fun Fragment.setOnClickListeners(vararg views: View) {
    val listener = this as? View.OnClickListener ?: throw IllegalArgumentException("Fragment未实现OnClickListener方法")
    for (v in views) {
        v.setOnClickListener(listener)
    }
}

/**
 * 检查字符串是否为空
 */
fun Context.checkNotEmpty(s: String?) {
    s.isEmpty()
}

/**
 * 判断网络是否链接
 */
fun Context.isNetworkConnected(): Boolean {
    try {
        // The safe cast yields null instead of throwing, and activeNetworkInfo is null when there
        // is no active network; any exception is logged and the result is false.
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkinfo = manager?.activeNetworkInfo
        // The network must report both isConnected and the CONNECTED state.
        if (networkinfo != null && networkinfo.isConnected && networkinfo.state == NetworkInfo.State.CONNECTED) {
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return false
}

/**
 * 显示一个Toast
 */
fun Context.showToast(s: String?) {
    if (!s.isEmpty()) Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
}

/**
 * The functions above in receiver-first form, for Kotlin and Java callers that name the file.
 */
object AndroidUtils {
    /**
     * Returns this same singleton object.
     */
    val instance: AndroidUtils
        get() = this

    @JvmStatic
    fun showToast(context: Context?, s: String?) {
        context?.showToast(s)
    }

    @JvmStatic
    fun showToast(fragment: Fragment?, s: String?) {
        fragment?.showToast(s)
    }

    /**
     * Both this and toast are aliases of the Fragment overload.
     */
    fun showFragmentToast(fragment: Fragment?, s: String?) = showToast(fragment, s)

    fun toast(fragment: Fragment?, s: String?) = showToast(fragment, s)

    fun showMessage(context: Context?, s: String?) = showToast(context, s)

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = context.isNetworkConnected()

    fun getStatusBarHeight(context: Context): Int = context.statusBarHeight

    fun inflateView(context: Context, @LayoutRes layout: Int): View = context.inflateView(layout)

    fun checkNotEmpty(context: Context, s: String?) = context.checkNotEmpty(s)

    /**
     * The spread operator passes the received vararg array on unchanged.
     */
    fun setOnClickListeners(activity: Activity, vararg views: View) = activity.setOnClickListeners(*views)

    fun setOnClickCallbacks(context: Context, callback: (id: Int) -> Unit, vararg views: View) =
        context.setOnClickCallbacks(callback, *views)
}
