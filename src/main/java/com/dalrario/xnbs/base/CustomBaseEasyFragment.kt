/*
 * Lazy fragment base that gives subclasses a RequestManager for API requests, with or without a
 * callback; the manager is created in onViewCreated and cancelled in onDestroy.
 */
package com.dalrario.xnbs.base

import android.os.Bundle
import android.view.View
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.network.RequestManager
import com.valtatia.tzlib.network.factory.ApiRequest

abstract class CustomBaseEasyFragment: CommonLazyFragment() {

    private lateinit var client: RequestManager


    fun sendRequest(dataPolicy: ApiRequest){
        client.request(dataPolicy)
    }

    fun sendRequestWithPolicy(dataPolicy:ApiRequest,callback: ResponseCallback?){
        client.requestWithCallback(dataPolicy, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before super, so work the base class starts in onViewCreated can already send
        // requests; sending earlier fails on the lateinit client.
        client = RequestManager()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        client.cancel()
    }
}
