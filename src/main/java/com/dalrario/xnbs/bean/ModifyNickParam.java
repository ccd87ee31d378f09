/*
 * Carries a nickname change and turns it into two request parameters keyed by the exact names
 * userId and nickName.
 */
package com.dalrario.xnbs.bean;

import java.util.WeakHashMap;

public class ModifyNickParam {
    public String userId;
    public String nickName;

    public WeakHashMap<String, Object> getParamMap() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userId", userId);
        params.put("nickName", nickName);
        return params;
    }
}
