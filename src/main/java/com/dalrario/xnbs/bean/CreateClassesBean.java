/*
 * Extends BaseResult with a creator's introduce_myself text, nick name and image, plus a list of
 * CourseDetailBean course summaries. Its code and msg accessors override the inherited ones but
 * read and write the code and msg fields inherited from BaseResult, so both views share one stored
 * value.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

public class CreateClassesBean extends BaseResult{

    private String introduce_myself;
    private List<CourseDetailBean> courseDetail;
    private String nick_name;
    private String user_image;


    public String getIntroduce_myself() {
        return introduce_myself;
    }

    public List<CourseDetailBean> getCourseDetail() {
        return courseDetail;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_image() {
        return user_image;
    }

    /**
     * Overrides the BaseResult getter yet returns the same inherited field, so calls made through
     * either type see the same value.
     */
    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setIntroduce_myself(String introduce_myself) {
        this.introduce_myself = introduce_myself;
    }

    public void setCourseDetail(List<CourseDetailBean> courseDetail) {
        this.courseDetail = courseDetail;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Course summary row; course_id is an int here while ClassesDetailsBean.CourseBean keeps
     * courseId as a long.
     */
    public static class CourseDetailBean {

        private int course_id;
        private String course_name;
        private String course_image;
        private String nick_name;
        /**
         * field2 and field1 are strings that are held and returned unchanged; nothing here reads
         * them.
         */
        private String field2;
        private String field1;
        private String course_type_name;
        /**
         * state is stored as given; no value is interpreted here.
         */
        private int state;



        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_image() {
            return course_image;
        }

        public void setCourse_image(String course_image) {
            this.course_image = course_image;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getField2() {
            return field2;
        }

        public void setField2(String field2) {
            this.field2 = field2;
        }

        public String getField1() {
            return field1;
        }

        public void setField1(String field1) {
            this.field1 = field1;
        }

        public String getCourse_type_name() {
            return course_type_name;
        }

        public void setCourse_type_name(String course_type_name) {
            this.course_type_name = course_type_name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
