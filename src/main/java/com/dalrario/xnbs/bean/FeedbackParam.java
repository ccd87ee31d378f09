/*
 * Collects the feedback form and turns it into request parameters keyed by the field names.
 */
package com.dalrario.xnbs.bean;

import java.util.WeakHashMap;

/**
 * The feedback form: type 1 or 2 as the two buttons choose.
 */
public class FeedbackParam {
    public String userId;
    public String description;
    public String contact;
    public int type;

    /**
     * type is boxed to an Integer, and string fields that are null go in as null values.
     */
    public WeakHashMap<String, Object> createCommitParams() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userId", userId);
        params.put("description", description);
        params.put("contact", contact);
        params.put("type", type);
        return params;
    }
}
