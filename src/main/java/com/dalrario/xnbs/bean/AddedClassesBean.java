/*
 * Holds a response with a numeric code, a message and a list of CourseBean entries, each
 * describing one course with its order fields and an end flag. Values pass through getters and
 * setters unchanged, with no validation or copying.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

public class AddedClassesBean {

    private int code;
    private List<CourseBean> course;
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Returned as stored; it stays null until setCourse runs or something fills the field, so
     * check it before iterating.
     */
    public List<CourseBean> getCourse() {
        return course;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so entries can be built without an outer AddedClassesBean; it has only the
     * two constructors below and no no-argument one.
     */
    public static class CourseBean {
        private String courseId;
        private String courseImage;
        private String courseName;
        private String createUser;
        private String courseCategory;
        /**
         * Price is kept as a string, so no numeric parsing, rounding or arithmetic happens in this
         * class.
         */
        private String price;
        private String order_id;
        /**
         * An int whose values this class does not interpret; it reads 0 when the shorter
         * constructor is used.
         */
        private int order_status;
        /**
         * The false default is always overwritten, since both constructors assign it from their
         * argument.
         */
        private boolean isEnd=false;

        /**
         * Leaves order_id null and order_status 0, so callers reading order fields from such an
         * entry get those defaults.
         */
        public CourseBean(String courseId, String courseImage, String courseName,
                String createUser, String courseCategory, String price,
                boolean isEnd) {
            this.courseId = courseId;
            this.courseImage = courseImage;
            this.courseName = courseName;
            this.createUser = createUser;
            this.courseCategory = courseCategory;
            this.price = price;
            this.isEnd = isEnd;
        }

        /**
         * Sets the same fields as the shorter constructor, plus order status and order id.
         */
        public CourseBean(String courseId, String courseImage, String courseName,
                String createUser, String courseCategory, String price,
                boolean isEnd,int order_status,String order_id) {
            this.courseId = courseId;
            this.courseImage = courseImage;
            this.courseName = courseName;
            this.createUser = createUser;
            this.courseCategory = courseCategory;
            this.price = price;
            this.isEnd = isEnd;
            this.order_status=order_status;
            this.order_id=order_id;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getCourseCategory() {
            return courseCategory;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseImage() {
            return courseImage;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getPrice() {
            return price;
        }

        /**
         * The boolean follows is/set naming, so bean-style tools see the property as end rather
         * than isEnd.
         */
        public boolean isEnd() {
            return isEnd;
        }

        public void setCourseCategory(String courseCategory) {
            this.courseCategory = courseCategory;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseImage(String courseImage) {
            this.courseImage = courseImage;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }
        public void setPrice(String price) {
            this.price = price;
        }
    }
}
