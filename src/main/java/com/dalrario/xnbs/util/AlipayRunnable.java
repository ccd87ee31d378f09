/*
 * Runs the Alipay SDK payment off the main thread, because payV2 blocks until the payment ends.
 * The result map goes to the helper's handler in a message with what=1 and the numeric order id in
 * arg1, and PayResultHandler reads it there.
 */
package com.dalrario.xnbs.util;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayRunnable implements Runnable {
    final PayHelper helper;
    final String payInfo;
    final String requestCode;

    AlipayRunnable(PayHelper payHelper, String payInfo, String requestCode) {
        super();
        this.helper = payHelper;
        this.payInfo = payInfo;

        this.requestCode = requestCode;

    }

    @Override
    public void run() {

        Map<String, String> result = new PayTask(helper.activity).payV2(this.payInfo, true);

        Log.i("pay", result.toString());

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // requestCode must be a decimal integer string, or parseInt throws on this worker thread.
        msg.arg1 = Integer.parseInt(requestCode);

        helper.handler.sendMessage(msg);
    }
}
