/*
 * Adds to BaseResult a list of IncomeDetail records; before_balance is a String while change_money
 * and after_balance are boxed Floats, so those two may be null.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

public class IncomeDetailResult extends BaseResult {
    public List<IncomeDetail> data;
    public static class IncomeDetail{
        public Long id;//记录的ID
        public String create_time;//记录生成的时间
        public String before_balance;//变化前的余额
        public Float change_money;//变化的金额
        public Float after_balance;//变化后的金额
        public int change_reason;//变化的原因
        public String change_remark;//变化的原因说明
    }
}
