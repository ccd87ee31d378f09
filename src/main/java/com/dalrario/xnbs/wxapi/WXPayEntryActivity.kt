/*
 * Passes the intent WeChat sent to the SDK's shared api for parsing and finishes at once. Both
 * callbacks are empty, so whatever request or payment answer arrives, nothing in the app changes
 * here.
 */
package com.dalrario.xnbs.wxapi

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.valtatia.tzlib.share.WeChatSender

/**
 * The screen WeChat opens (by this package and name) with the answer to a PayReq of PayHelper.
 * The order's state lives on the server, which the course detail reads again, so the answer only
 * closes this screen.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatSender.api.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
    }
}
