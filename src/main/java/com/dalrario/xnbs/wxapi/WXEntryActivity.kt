/*
 * Hands the intent WeChat sent to the SDK's shared api, which parses it and calls back onReq or
 * onResp on this handler. onCreate then finishes, so the screen never stays up. Requests from
 * WeChat are ignored; only a successful sign-in answer leads anywhere.
 */
package com.dalrario.xnbs.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalrario.xnbs.ui.login.LoginActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.valtatia.tzlib.share.WeChatSender

/**
 * The screen WeChat opens (by this package and name) with its answer to a request of this app. An
 * accepted sign-in hands its code back to LoginActivity, whose onNewIntent logs in with it; any
 * other answer only closes this screen.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatSender.api.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // CLEAR_TOP with SINGLE_TOP reuses the LoginActivity already in the task and closes
            // what lies above it, so the code reaches that instance instead of a second one.
            startActivity(Intent(this, LoginActivity::class.java).putExtra("code", resp.code)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }
}
