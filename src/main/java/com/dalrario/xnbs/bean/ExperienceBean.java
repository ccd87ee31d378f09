/*
 * Holds a code, a msg and a list of DataBean records, each a plain set of private fields with
 * getters and setters and no logic. The list is stored and returned by reference, and it is null
 * until setData is called.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

/**
 * 经验分享实体类
 */


public class ExperienceBean {

    private int code;
    private String msg;
    /**
     * Null, not empty, when never set, so callers must check before iterating.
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
         * collect_id, like_id and is_creater are longs here, while JingHuaBean holds all three as
         * ints and DongtaiBean holds like_id and collect_id as ints, so copying from this class
         * into those needs a narrowing cast.
         */
        private long collect_id;
        private String content;
        private int course_id;
        private String create_time;
        private int create_user;
        private String create_user_image;
        private String create_user_name;
        /**
         * Unlike collect_id and like_id, this ID is an int.
         */
        private int experience_id;
        private long is_creater;
        /**
         * A raw int that this class accepts at any value and gives no meaning.
         */
        private int is_essence;
        private long like_id;
        /**
         * pictures and radios are single Strings, not lists, and this class does no splitting of
         * them.
         */
        private String pictures;
        private String radios;

        public long getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(long collect_id) {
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

        public int getCreate_user() {
            return create_user;
        }

        public void setCreate_user(int create_user) {
            this.create_user = create_user;
        }

        public String getCreate_user_image() {
            return create_user_image;
        }

        public void setCreate_user_image(String create_user_image) {
            this.create_user_image = create_user_image;
        }

        public String getCreate_user_name() {
            return create_user_name;
        }

        public void setCreate_user_name(String create_user_name) {
            this.create_user_name = create_user_name;
        }

        public int getExperience_id() {
            return experience_id;
        }

        public void setExperience_id(int experience_id) {
            this.experience_id = experience_id;
        }

        public long getIs_creater() {
            return is_creater;
        }

        public void setIs_creater(long is_creater) {
            this.is_creater = is_creater;
        }

        public int getIs_essence() {
            return is_essence;
        }

        public void setIs_essence(int is_essence) {
            this.is_essence = is_essence;
        }

        public long getLike_id() {
            return like_id;
        }

        public void setLike_id(long like_id) {
            this.like_id = like_id;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getRadios() {
            return radios;
        }

        public void setRadios(String radios) {
            this.radios = radios;
        }
    }
}
