/*
 * The list sits under courseOrder, and the row fields are snake_case to match the answer's keys.
 * course_id is a long.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

/**
 * The courses the user joined: field1 is the row's text, field2 its time line.
 */
public class JoinCourseBean extends BaseResult {
    public List<CourseOrderBean> courseOrder;

    public static class CourseOrderBean {
        public long course_id;
        public String course_name;
        public String course_image;
        public String field1;
        public String field2;
    }
}
