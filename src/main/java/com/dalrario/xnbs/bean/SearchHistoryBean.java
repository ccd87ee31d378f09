/*
 * Not an envelope answer: it has no code or msg, only the list.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

/**
 * The saved search words, newest first.
 */
public class SearchHistoryBean {
    public List<String> data;

    /**
     * Returns the field itself, so changes to the list show in the bean.
     */
    public List<String> getData() {
        return data;
    }
}
