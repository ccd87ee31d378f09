package com.dalrario.xnbs

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubserver.ApiServer

/**
 * The replacement API server for the tests: started once (per Robolectric sandbox, one for sdk=35)
 * on a free loopback port, with the app's API root (System property xnbs.api.root) pointed at it.
 */
object TestServer {
    private val server: ApiServer by lazy { ApiServer.start(0) }

    fun start(): ApiServer {
        System.setProperty("xnbs.api.root", server.baseUrl())
        return server
    }

    /** Runs the main looper until [done] holds (answers arrive there from the network thread). */
    fun idleUntil(timeoutMillis: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
