/*
 * Holds the fields of a master authentication request, with gender and type as ints and the rest
 * as strings, and exposes them as a map keyed by field name.
 */
package com.dalrario.xnbs.bean;

import java.util.WeakHashMap;

public class AuthMasterParam {
    /**
     * Creates a fresh map per call with thirteen entries; ints are boxed and null strings stored
     * as null. Keys are string literals, which remain strongly reachable while the class is
     * loaded, so the weak map keeps every entry.
     */
    public WeakHashMap<String, Object> getParamMap() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userId", userId);
        params.put("username", username);
        params.put("gender", gender);
        params.put("type", type);
        params.put("phone", phone);
        params.put("companyPosition", companyPosition);
        params.put("book", book);
        params.put("professional", professional);
        params.put("email", email);
        params.put("introduceMyself", introduceMyself);
        params.put("prepareCourse", prepareCourse);
        params.put("courseIntroduce", courseIntroduce);
        params.put("address", address);
        return params;
    }

    public String userId;
    public String username;
    public int gender;
    public int type;
    public String phone;
    public String companyPosition;
    public String book;
    public String professional;
    public String email;
    public String introduceMyself;
    public String prepareCourse;
    public String courseIntroduce;
    public String address;
}
