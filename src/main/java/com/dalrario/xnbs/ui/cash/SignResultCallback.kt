/*
 * Drives the sign request's progress dialog and error display, and on success moves from the form
 * to the returned page. Success builds the intent from a key/value array through a type switch
 * that chooses the putExtra overload for each value.
 */
package com.dalrario.xnbs.ui.cash

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.dalrario.xnbs.common.JsonUtils
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils
import java.io.Serializable

/**
 * On success, opens the web page (PublicWebViewActivity) with the URL from the response's data field and a fixed title,
 * then closes the form.
 */
class SignResultCallback(private val activity: SignActivity) : ResponseCallback {
    override fun onSuccess(response: String) {
        // The url is read from the raw response text by JsonUtils under the "data" key. If that
        // yields null, the null branch below still adds the key.
        val pairs = arrayOf<Pair<String, Any?>>(
            "url" to JsonUtils.getString(response, "data"),
            "title" to "签署合同"
        )
        val intent = Intent(activity, PublicWebViewActivity::class.java)
        // each extra is put by the runtime type of its value
        for (pair in pairs) {
            val key = pair.first
            val value = pair.second
            if (value == null) {
                // The cast picks the Serializable overload, so the call is not ambiguous. The
                // intent then holds "url" with a null value.
                intent.putExtra(key, null as Serializable?)
                continue
            }
            // Branches are tried in order, and the first matching type chooses the overload. A
            // Parcelable that is also Serializable therefore goes in through the Serializable
            // branch.
            when (value) {
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Array<*> -> {
                    // Only arrays of CharSequence, String or Parcelable pass; for example, an
                    // Array<Int> throws here. Accepted arrays are still put as one Serializable
                    // value.
                    if (!value.isArrayOf<CharSequence>() && !value.isArrayOf<String>() && !value.isArrayOf<Parcelable>()) {
                        throw IllegalArgumentException("Intent extra key->$key 类型转化错误-> ${value.javaClass.name}")
                    }
                    intent.putExtra(key, value as Serializable)
                }
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is FloatArray -> intent.putExtra(key, value)
                is DoubleArray -> intent.putExtra(key, value)
                is CharArray -> intent.putExtra(key, value)
                is ShortArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra key->$key 不支持的类型-> ${value.javaClass.name}")
            }
        }
        // The page is started before the form finishes. Finishing removes the form from the back
        // stack, so going back from the page does not return to it.
        activity.startActivity(intent)
        activity.finish()
    }

    override fun onLoading(message: String?) {
        // Shows the progress dialog that onComplete dismisses.
        activity.showProgressDialog()
    }

    override fun onComplete() {
        activity.dismissProgressDialog()
    }

    override fun onError(msg: String) {
        // The error text from the request layer is shown to the user as given.
        AndroidUtils.showMessage(activity, msg)
    }

}
