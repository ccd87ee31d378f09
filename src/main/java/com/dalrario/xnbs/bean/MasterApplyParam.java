/*
 * Collects a withdrawal request, with its account, amount and kind, and turns it into request
 * parameters.
 */
package com.dalrario.xnbs.bean;

import java.util.WeakHashMap;

/**
 * A withdrawal to a bank account.
 */
public class MasterApplyParam {
    public String accountName;
    public String accountNo;
    public float cashMoney;
    public int cashType;

    /**
     * Keys match the field names. cashMoney is boxed to a Float, so an amount such as 0.1 is not
     * held exactly, and cashType is boxed to an Integer.
     */
    public WeakHashMap<String, Object> createMap() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("accountName", accountName);
        params.put("accountNo", accountNo);
        params.put("cashMoney", cashMoney);
        params.put("cashType", cashType);
        return params;
    }
}
