/*
 * The course rows sit under data. If that key is missing the list is null, so readers must check
 * before iterating.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

/**
 * Courses of one category: field1 is the price, field2 its unit.
 */
public class DakaBean extends BaseResult {
    public List<DataBean> data;

    public static class DataBean {
        public long courseId;
        public String courseName;
        public String courseImage;
        public String field1;
        public String field2;
    }
}
