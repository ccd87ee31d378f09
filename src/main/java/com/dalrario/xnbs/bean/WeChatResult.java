/*
 * All six values are strings as the server sent them, timestamp included, so they can be copied
 * across unchanged.
 */
package com.dalrario.xnbs.bean;

/**
 * A WeChat Pay order, the fields of the SDK's PayReq.
 */
public class WeChatResult extends BaseResult {
    public WechatPayResult data;

    public static class WechatPayResult {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
