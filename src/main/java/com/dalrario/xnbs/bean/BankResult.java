/*
 * Result whose data is a list of bank entries, each with icon, name, code and id.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

public class BankResult extends BaseResult {
    public List<BankInfo> data;

    public class BankInfo {
        public String icon2;
        public String name;
        public String code;
        public Long id;
    }
}
