/*
 * Pairs a resource id with a bank name, which the constructor takes from its code argument.
 */
package com.dalrario.xnbs.bean;

import androidx.annotation.IdRes;

public class BankBean {
    public BankBean(@IdRes int id, String code) {
        this.id = id;
        this.bankName = code;
    }

    public String bankName;
    public int id;
}
