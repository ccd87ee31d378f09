/*
 * Receives the server's Alipay order response and parses it with the shared Gson. It then starts
 * the SDK payment with the order string and the order id. A null parse does nothing, and on error
 * the message is shown as a toast.
 */
package com.dalrario.xnbs.util;

import com.dalrario.xnbs.bean.PayOrderResult;
import com.dalrario.xnbs.common.GsonHolder;
import com.valtatia.tzlib.request.callback.EmptyCallback;

class PayOrderCallback extends EmptyCallback {
    final PayHelper helper;

    PayOrderCallback(PayHelper payHelper) {
        super();
        this.helper = payHelper;
    }

    @Override
    public void onSuccess(String json) {
        PayOrderResult payOrderResult = GsonHolder.INSTANCE.getJsonParser().fromJson(json, PayOrderResult.class);
        if (payOrderResult != null) {
            helper.startAlipayPay(payOrderResult.data.payInfo, payOrderResult.data.orderId);
        }
    }

    @Override
    public void onError(String msg) {
        this.helper.showToast(msg);
    }
}
