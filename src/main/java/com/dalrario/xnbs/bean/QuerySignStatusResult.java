/*
 * signStatus is an int inside data. An unset value reads 0, and any value other than 1 counts as
 * not signed. The person and bank fields are strings as sent.
 */
package com.dalrario.xnbs.bean;

/**
 * The e-contract: signStatus 1 is signed; url is the contract page.
 */
public class QuerySignStatusResult extends BaseResult {
    public Data data;

    public static class Data {
        public int signStatus;
        public String name;
        public String phone;
        public String bankPhone;
        public String papersNo;
        public String bankCardNo;
        public String url;
    }
}
