/*
 * Copies its five public String fields into a new HashMap on each createParam call, keyed by the
 * field names; null fields become null values, since HashMap accepts them.
 */
package com.dalrario.xnbs.bean;

import java.util.HashMap;
import java.util.Map;

public class EditSignParam {
    public String name;//账号姓名
    public String phone;//账号绑定的手机号
    public String papersNo;//身份证号
    public String bankCardNo;//储蓄卡号
    public String bankPhone;//银行预留手机号

    public Map<String,Object> createParam(){
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("name", name);
        queryMap.put("phone", phone);
        queryMap.put("papersNo", papersNo);
        queryMap.put("bankCardNo", bankCardNo);
        queryMap.put("bankPhone", bankPhone);
        return queryMap;
    }


}
