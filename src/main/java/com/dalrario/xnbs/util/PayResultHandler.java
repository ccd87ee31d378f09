/*
 * Runs on the thread that created the PayHelper and turns the Alipay result map from
 * AlipayRunnable into user feedback. Only messages with what=1 are handled, and resultStatus picks
 * the branch. Only 9000 reaches the stored PayCallback, with arg1 turned back into the order id
 * string, while every other status shows a toast.
 */
package com.dalrario.xnbs.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dalrario.xnbs.bean.PayResult;

import java.util.Map;

class PayResultHandler extends Handler {
    final PayHelper helper;

    PayResultHandler(PayHelper payHelper) {
        super();
        this.helper = payHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {

            // The cast is unchecked; msg.obj is the map that AlipayRunnable put there.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            final int requestCode = msg.arg1;

            String resultInfo = payResult.getResult();

            String resultStatus = payResult.getResultStatus();
            Log.i("pay", resultStatus);
            // status equals 9000 means the payment succeeded
            if (TextUtils.equals(resultStatus, "9000")) {
                Log.i("pay", "支付成功");

                // For example, arg1 12345 reaches the callback as "12345".
                helper.callback.onPayResult(String.valueOf(requestCode));

            } else {
                // judge resultStatus is 8000 means the result is being confirmed
                if (TextUtils.equals(resultStatus, "8000")) {
                    helper.showToast("支付结果确认中");

                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // Judge whether the user cancels the payment
                    helper.showToast("支付取消");
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    // Determine the network connection error
                    helper.showToast("网络异常");
                } else if (TextUtils.equals(resultStatus, "5000")) {
                    // duplicate request
                    helper.showToast("重复请求");
                } else {
                    // other payment error
                    helper.showToast("支付失败");
                }
            }
        }
    }
}
