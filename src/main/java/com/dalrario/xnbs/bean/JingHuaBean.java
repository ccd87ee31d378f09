/*
 * Holds a code, a msg and a list of DataBean records. Each record carries its own content,
 * pictures and radios beside a second group of answer_des, answer_pic and answer_radio fields. It
 * also holds two name and image pairs, question_user_ and user_. All members are plain getters and
 * setters with no checks, so which group of fields a screen reads is decided outside this class.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

/**
 * 精华
 */
public class JingHuaBean {

    private int code;
    private String msg;
    /**
     * Null until setData is called; the list is returned by reference, so a caller's changes to it
     * show in this bean.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * answer_des, answer_pic and answer_radio are kept apart from content, pictures and
         * radios, and nothing here copies one group into the other.
         */
        private String answer_des;
        private String answer_pic;
        private String answer_radio;
        private int collect_id;
        private String content;
        private int course_id;
        private String create_time;
        /**
         * id and object_id are separate ints with object_type beside them; the class never checks
         * them against each other.
         */
        private int id;
        /**
         * is_creater, like_id and collect_id are ints here but longs in ExperienceBean.DataBean,
         * so moving values from there needs a cast that can drop high bits.
         */
        private int is_creater;
        private int like_id;
        private int object_id;
        private String object_type;
        /**
         * Same name and int type as the public orderNumber in DetailsBeanForAdapter, so it can be
         * copied across directly.
         */
        private int orderNumber;
        /**
         * pictures and radios are single Strings, not lists, as are answer_pic and answer_radio.
         */
        private String pictures;
        /**
         * question_user_ and user_ name and image are two independent pairs, and either pair may
         * be null while the other is set.
         */
        private String question_user_image;
        private String question_user_name;
        private String radios;
        private String title;
        private String user_name;
        private String user_image;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        public String getAnswer_des() {
            return answer_des;
        }

        public void setAnswer_des(String answer_des) {
            this.answer_des = answer_des;
        }

        public String getAnswer_pic() {
            return answer_pic;
        }

        public void setAnswer_pic(String answer_pic) {
            this.answer_pic = answer_pic;
        }

        public String getAnswer_radio() {
            return answer_radio;
        }

        public void setAnswer_radio(String answer_radio) {
            this.answer_radio = answer_radio;
        }

        public int getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(int collect_id) {
            this.collect_id = collect_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_creater() {
            return is_creater;
        }

        public void setIs_creater(int is_creater) {
            this.is_creater = is_creater;
        }

        public int getLike_id() {
            return like_id;
        }

        public void setLike_id(int like_id) {
            this.like_id = like_id;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public String getObject_type() {
            return object_type;
        }

        public void setObject_type(String object_type) {
            this.object_type = object_type;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getQuestion_user_image() {
            return question_user_image;
        }

        public void setQuestion_user_image(String question_user_image) {
            this.question_user_image = question_user_image;
        }

        public String getQuestion_user_name() {
            return question_user_name;
        }

        public void setQuestion_user_name(String question_user_name) {
            this.question_user_name = question_user_name;
        }

        public String getRadios() {
            return radios;
        }

        public void setRadios(String radios) {
            this.radios = radios;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
