/*
 * Reads three keys from the SDK's result map once, in the constructor, and afterwards only hands
 * them back. A key missing from the map leaves its field null.
 */
package com.dalrario.xnbs.bean;

import java.util.Map;

/**
 * What Alipay's PayTask.payV2 answers: resultStatus 9000 is paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
