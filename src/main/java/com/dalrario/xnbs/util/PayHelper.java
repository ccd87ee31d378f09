/*
 * Starts Alipay or WeChat payments for a trade number. For Alipay, requestAlipayPay stores the
 * callback and fetches the order. PayOrderCallback hands it to startAlipayPay, a worker thread
 * runs the SDK, and the result comes back as a message to the handler, which calls the callback on
 * success. For WeChat, WeChatPayCallback passes the server's parameters to startWeChatPay, which
 * only sends the request to the WeChat app, so no result returns through this class. Both paths
 * use the shared activity for the SDKs and toasts.
 */
package com.dalrario.xnbs.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.dalrario.xnbs.api.ApiRequests;
import com.dalrario.xnbs.bean.WeChatResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtatia.tzlib.network.RequestManager;

public class PayHelper {

    public interface PayCallback {
        void onPayResult(String requestCode);
    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new PayResultHandler(this);
    PayCallback callback;

    Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    void startWeChatPay(WeChatResult.WechatPayResult result) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, result.appid);
        api.registerApp(result.appid);
        PayReq req = new PayReq();
        req.appId = result.appid;
        req.partnerId = result.partnerid;
        req.prepayId = result.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = result.noncestr;
        req.timeStamp = result.timestamp;
        req.sign = result.sign;
        api.sendReq(req);
    }

    void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    void startAlipayPay(String alipayInfo, String requestCode) {
        Runnable payRunnable = new AlipayRunnable(this,
                alipayInfo, requestCode);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void requestWeChatPay(Long tradeNo) {
        new RequestManager().requestWithCallback(ApiRequests.INSTANCE.wxpayPay(tradeNo),
                new WeChatPayCallback(this));
    }

    public void requestAlipayPay(Long tradeNo, PayCallback callback) {
        this.callback = callback;
        new RequestManager().requestWithCallback(ApiRequests.INSTANCE.alipayPay(tradeNo),
                new PayOrderCallback(this));
    }


}
