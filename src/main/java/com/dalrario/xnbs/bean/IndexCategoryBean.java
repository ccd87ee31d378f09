/*
 * Holds a code, a msg and a list of CourseTypeBean pairs, each an int id with a name; all members
 * are plain getters and setters with no checks.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

public class IndexCategoryBean {

    private int code;
    private String msg;
    /**
     * Named courseType rather than data as in the sibling beans; null until set.
     */
    private List<CourseTypeBean> courseType;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<CourseTypeBean> getCourseType() {
        return courseType;
    }

    public void setCourseType(List<CourseTypeBean> courseType) {
        this.courseType = courseType;
    }

    /**
     * One id and name pair; the id reads 0 if it was never set.
     */
    public static class CourseTypeBean {

        private int course_type_id;
        private String course_type_name;

        public int getCourse_type_id() {
            return course_type_id;
        }

        public void setCourse_type_id(int course_type_id) {
            this.course_type_id = course_type_id;
        }

        public String getCourse_type_name() {
            return course_type_name;
        }

        public void setCourse_type_name(String course_type_name) {
            this.course_type_name = course_type_name;
        }
    }

}
