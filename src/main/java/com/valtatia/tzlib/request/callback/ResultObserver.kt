/*
 * Reads msg and code from the server's JSON body and dispatches on code. Successes go to the
 * callback, and an expired session broadcasts a logout. Code 9001 shows a blocking dialog on the
 * top activity. Other codes and parse failures go to the callback and an optional view toast.
 */
package com.valtatia.tzlib.request.callback

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.valtatia.tzlib.base.TzApplication
import com.valtatia.tzlib.network.base.BasePresenter
import com.valtatia.tzlib.network.base.BaseView
import com.valtatia.tzlib.util.ActivityStack
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONException
import org.json.JSONObject

open class ResultObserver<V : BaseView> constructor(
    presenter: BasePresenter<V>?,
    disposables: CompositeDisposable?,
    callback: ResponseCallback?, private var view: BaseView? = null
) : BaseObserver<V>(presenter, disposables, callback) {


    /**
     * Only the code field inside the JSON decides the branch; for example, an HTTP 200 reply
     * carrying code 500 goes to the failure branch.
     */
    override fun handleResult(code: Int, result: String, callback: ResponseCallback?) {
        try {
            val json = JSONObject(result)
            val msg = json.getString("msg")//服务器返回的信息
            // getString and getInt throw JSONException when a key is missing, so both msg and code
            // are required and a missing one lands in the parse-failure branch.
            val resultCode = json.getInt("code")
            when (resultCode) {
                // 成功
                200 -> {
                    // The raw JSON text is handed over, not the parsed object.
                    callback?.onSuccess(result)
                }

                // 登录失效
                1007 -> {
                    val intent = Intent()
                        .setAction("loginout_broadcast")
                    TzApplication.context.sendBroadcast(intent)
                    // 登录失效的，普通回调
                    callback?.onError(msg)
                }
                // 弹窗提示
                9001 -> {
                    val currentActivity = ActivityStack.top()
                    // With no activity on the stack the message is dropped, and for this code the
                    // callback is never told anything.
                    if (currentActivity != null) {
                        val builder = AlertDialog.Builder(currentActivity)
                        builder.setMessage(msg)
                        builder.setCancelable(false)
                        builder.setPositiveButton(
                            "确定",
                            ConfirmClickListener(currentActivity)
                        )
                        val dialog = builder.create()
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                    }
                }
                else -> {
                    // 失败
                    callback?.onError(msg)
                    view?.showToast(msg)
                }
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
            callback?.onError("解析失败")
            view?.showToast("解析失败")
        }
    }

    override fun handleError(msg: String, e: Throwable) {
        view?.showToast(msg)
    }


}
