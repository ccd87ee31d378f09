/*
 * Nested under data: the account's name, card number, bank, id card and phone as strings, and the
 * withdrawable amount as a float.
 */
package com.dalrario.xnbs.bean;

/**
 * The bank account a withdrawal goes to, and the money that can be withdrawn.
 */
public class QueryBankInfoResult extends BaseResult {
    public Data data;

    public static class Data {
        public String realName;
        public String bankNo;
        public String bankName;
        public String idCard;
        public String phone;
        public float cashMoney;
    }
}
