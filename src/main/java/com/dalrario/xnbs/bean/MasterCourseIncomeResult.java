/*
 * There are two levels of nesting: data holds the withdrawable balance as a float and the
 * per-course list. In each row, total is a string while member_num is an int, so totals stay as
 * sent and are not summed here.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

/**
 * A teacher's balance and the income of each of the teacher's courses.
 */
public class MasterCourseIncomeResult extends BaseResult {
    public MasterIncomeData data;

    public static class MasterIncomeData {
        public float usable_money;
        public List<MasterIncome> list;

        public static class MasterIncome {
            public int course_id;
            public String course_name;
            public String course_image;
            public String courseState;
            public int member_num;
            public String total;
        }
    }
}
