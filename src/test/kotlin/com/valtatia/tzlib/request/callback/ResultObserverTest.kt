/*
 * Checks the observer from RequestFactory.createObserver on a response whose JSON code is 1007: it
 * sends the loginout_broadcast action and turns the message into an error for the
 * ResponseCallback. The test feeds one OkGo Response through an RxJava Observable and records both
 * the broadcasts and the callback events in order.
 */
package com.valtatia.tzlib.request.callback

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.lzy.okgo.model.Response
import com.valtatia.tzlib.base.TzApplication
import com.valtatia.tzlib.network.factory.RequestFactory
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Protocol
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResultObserverTest {
    @Test
    fun code1007BroadcastsTheLoginExpiryAndReportsTheError() {
        val app = RuntimeEnvironment.getApplication()
        // The receiver goes on the same application that is set as TzApplication.mContext, so a
        // broadcast sent through that context reaches it.
        TzApplication.mContext = app
        val broadcasts = mutableListOf<String?>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts.add(intent.action)
            }
        }, IntentFilter("loginout_broadcast"), Context.RECEIVER_NOT_EXPORTED)
        val events = mutableListOf<String>()
        val callback = object : ResponseCallback {
            override fun onLoading(message: String) { events.add("loading") }
            override fun onSuccess(response: String) { events.add("success") }
            override fun onError(msg: String) { events.add("error:$msg") }
            override fun onComplete() { events.add("complete") }
        }
        // OkGo's Response.success needs a raw okhttp Response; a 200 built around a dummy request
        // is enough.
        val raw = okhttp3.Response.Builder().request(Request.Builder().url("http://localhost/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").build()

        Observable.just(Response.success("""{"code":1007,"msg":"登录已过期"}""", raw))
            .subscribe(RequestFactory.createObserver(callback, CompositeDisposable()))
        // Robolectric delivers broadcasts through the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("loginout_broadcast"), broadcasts)
        // loading and complete bracket the error, and no success is reported for code 1007.
        assertEquals(listOf("loading", "error:登录已过期", "complete"), events)
    }
}
