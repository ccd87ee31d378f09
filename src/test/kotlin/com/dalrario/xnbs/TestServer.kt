/*
 * Gives the Robolectric tests one stub API server and helpers that send requests through the app's
 * own request path. start() must come before any request, because it points the API root at the
 * server and readies PlayService binding once for each application object. call() sends one
 * request through RequestManager and then waits in idleUntil, which pumps the main looper where
 * the callbacks land. The server sits in a lazy field of the object, so the accounts and courses
 * it holds carry over from one test to the next.
 */
package com.dalrario.xnbs

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.dalrario.xnbs.player.service.PlayService
import com.valtatia.tzlib.network.RequestManager
import com.valtatia.tzlib.network.factory.ApiRequest
import com.valtatia.tzlib.request.callback.EmptyCallback
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ApiServer

/**
 * The replacement API server for the tests: started once (per Robolectric sandbox, one for sdk=35)
 * on a free loopback port, with the app's API root (System property xnbs.api.root) pointed at it.
 * start() also readies the host: undeclared screens fail to start, and Robolectric hands a bound
 * service's binder to the screens only when told, so it is told PlayService's own, which every
 * screen binds.
 */
object TestServer {
    /**
     * Port 0 lets the system pick a free port. The lazy delegate starts the server on the first
     * start() and returns the same instance after that.
     */
    private val server: ApiServer by lazy { ApiServer.start(0) }

    /** The application PlayService was readied for: each test has its own, and an app creates the service once. */
    private var host: Any? = null

    /**
     * Sets the property on every call, so a test that calls start() first always sends its
     * requests to this server. It returns the same server every time.
     */
    fun start(): ApiServer {
        System.setProperty("xnbs.api.root", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // This is a reference comparison. A new application object means a new setup, while a
        // second start() in the same test skips it.
        if (host !== app) {
            host = app
            // A screen the manifest does not declare fails to start, as on a device.
            shadowOf(app).checkActivities(true)
            // create() runs the service's onCreate once for this application. The binder that
            // onBind returns is what every bound screen receives.
            val service = Robolectric.buildService(PlayService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayService::class.java),
                service.onBind(Intent(app, PlayService::class.java)))
        }
        return server
    }

    /** The body of the successful answer to [request], sent as the app sends it; an error answer fails with its message. */
    fun call(request: ApiRequest): String {
        // Both are written by the callbacks on the main looper and read by the wait below.
        // Whichever is set first ends the wait.
        var body: String? = null
        var error: String? = null
        RequestManager().requestWithCallback(request, object : EmptyCallback() {
            override fun onSuccess(response: String) {
                body = response
            }

            override fun onError(msg: String) {
                error = msg
            }
        })
        // Waits up to the default 10 s. A request that never answers fails with the timeout check.
        idleUntil { body != null || error != null }
        // An error answer leaves body null, so its message becomes the assertion failure. An empty
        // success body is still non-null and counts as success.
        return body ?: throw AssertionError(error)
    }

    /** Runs the main looper until [done] holds (answers arrive there from the network thread). */
    fun idleUntil(timeoutMillis: Long = 10000, done: () -> Boolean) {
        // Uses a wall-clock deadline, because the answer comes from another thread and the
        // looper's clock does not measure that wait.
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            // done() is tested before this check, so a condition that already holds returns
            // without idling at all.
            check(System.currentTimeMillis() < end) { "timed out" }
            // idle() runs only the tasks already posted. The 10 ms sleep gives the network thread
            // time to post its callback before the next round.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
