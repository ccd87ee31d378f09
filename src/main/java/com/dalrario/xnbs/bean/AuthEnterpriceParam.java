/*
 * Collects the fields of an enterprise authentication request and copies them into a map keyed by
 * the field names.
 */
package com.dalrario.xnbs.bean;

import java.util.WeakHashMap;

public class AuthEnterpriceParam {
    public String userId;
    public String username;
    public String email;
    public int type;
    public String telephone;
    public String address;
    public String license;
    public String professional;
    public String introduceMyself;
    public String prepareCourse;
    public String courseIntroduce;

    /**
     * Builds a new map on each call with eleven entries; type is boxed to Integer and null strings
     * are stored as null values. The weak keys are string literals, which stay strongly reachable
     * while the class is loaded, so entries are not dropped.
     */
    public WeakHashMap<String, Object> getParamMap() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userId", userId);
        params.put("username", username);
        params.put("email", email);
        params.put("type", type);
        params.put("telephone", telephone);
        params.put("address", address);
        params.put("license", license);
        params.put("professional", professional);
        params.put("introduceMyself", introduceMyself);
        params.put("prepareCourse", prepareCourse);
        params.put("courseIntroduce", courseIntroduce);
        return params;
    }
}
