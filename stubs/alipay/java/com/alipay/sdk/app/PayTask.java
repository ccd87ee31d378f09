/*
 * Plain stand-in for the Alipay SDK's PayTask (payment service; not served by any registry): no
 * payment is ever made. payV2 answers, in the SDK's result-map shape, that the user cancelled
 * (resultStatus "6001"), so the order stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * The activity is ignored here, while the SDK opens its payment screen from it.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
