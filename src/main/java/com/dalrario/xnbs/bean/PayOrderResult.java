/*
 * Both values are strings inside data, so an answer without data leaves the field null.
 */
package com.dalrario.xnbs.bean;

/**
 * An Alipay order: the order string for the SDK and the order id.
 */
public class PayOrderResult extends BaseResult {
    public Data data;

    public static class Data {
        public String payInfo;
        public String orderId;
    }
}
