/*
 * Collects the e-contract form and turns it into request parameters keyed by the field names.
 * papersType stays 0 unless set, so an unset form sends the identity-card type.
 */
package com.dalrario.xnbs.bean;

import java.util.WeakHashMap;

/**
 * The e-contract's details; papersType 0 is an identity card.
 */
public class SubmitSignParam {
    public String name;
    public String phone;
    public String papersNo;
    public String bankCardNo;
    public String bankPhone;
    public int papersType;

    /**
     * Six entries. papersType is boxed to an Integer, and null strings go in as null values.
     */
    public WeakHashMap<String, Object> createParam() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("papersNo", papersNo);
        params.put("bankCardNo", bankCardNo);
        params.put("bankPhone", bankPhone);
        params.put("papersType", papersType);
        return params;
    }
}
