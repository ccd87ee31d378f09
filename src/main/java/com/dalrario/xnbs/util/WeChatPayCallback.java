/*
 * Receives the server's WeChat prepay response, parses it with the shared Gson and hands its data
 * block to startWeChatPay. A null parse result does nothing, and errors are shown as a toast.
 */
package com.dalrario.xnbs.util;

import com.dalrario.xnbs.bean.WeChatResult;
import com.dalrario.xnbs.common.GsonHolder;
import com.valtatia.tzlib.request.callback.EmptyCallback;

class WeChatPayCallback extends EmptyCallback {
    final PayHelper helper;

    WeChatPayCallback(PayHelper payHelper) {
        super();
        this.helper = payHelper;
    }

    @Override
    public void onSuccess(String json) {
        WeChatResult weChatResult = GsonHolder.INSTANCE.getJsonParser().fromJson(json, WeChatResult.class);
        if (weChatResult != null) {
            helper.startWeChatPay(weChatResult.data);
        }
    }

    @Override
    public void onError(String msg) {
        this.helper.showToast(msg);

    }
}
