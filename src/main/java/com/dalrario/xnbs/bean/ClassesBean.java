/*
 * Holds a result made of an integer code, a message and a nested ImageBean that carries an image
 * string plus a list of DataBean entries. Each entry is a flat record of counts, ids, text and
 * image fields. Callers reach the entries through getData, which looks inside the nested
 * ImageBean, while setData takes the whole wrapper. The classes share no state beyond these
 * fields, and the only call order they need is that data is set before it is read.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

public class ClassesBean {

    /**
     * Status code, stored as given; this class attaches no meaning to any value.
     */
    private int code;
    /**
     * Holds the wrapper object, not the list itself, so getData and setData work with different
     * types around this one field.
     */
    private ImageBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Returns the list held inside data rather than data itself, so data must be non-null before
     * this is called; a wrapper whose list was never set gives back null.
     */
    public List<DataBean> getData() {
        return data.list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Takes the whole wrapper, but the outer class offers no getter for its image, only for its
     * list through getData.
     */
    public void setData(ImageBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Groups an image string with the entry list; ClassesBean reads only the list from it.
     */
    public static class ImageBean{
        private String image;
        private List<DataBean> list;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public List<DataBean> getList() {
            return list;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }
    }
    /**
     * One entry of the list; its int fields read 0 and its String fields read null when they were
     * never set.
     */
    public static class DataBean {

        private int click_num;
        private int collect_id;
        private String content;
        private String course_id;
        private String create_time_des;
        private String create_user;
        private String create_user_name;
        private String dynamic_id;
        private int is_creater;
        private int is_essence;
        private int like_id;
        private String pictures;
        private int play_num;
        private String question_user_image;
        private String radio;
        private int stick;
        private String title;
        private String user_image;

        public int getClick_num() {
            return click_num;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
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

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCreate_time_des() {
            return create_time_des;
        }

        public void setCreate_time_des(String create_time_des) {
            this.create_time_des = create_time_des;
        }

        public String getCreate_user() {
            return create_user;
        }

        public void setCreate_user(String create_user) {
            this.create_user = create_user;
        }

        public String getCreate_user_name() {
            return create_user_name;
        }

        public void setCreate_user_name(String create_user_name) {
            this.create_user_name = create_user_name;
        }

        public String getDynamic_id() {
            return dynamic_id;
        }

        public void setDynamic_id(String dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public int getIs_creater() {
            return is_creater;
        }

        public void setIs_creater(int is_creater) {
            this.is_creater = is_creater;
        }

        public int getIs_essence() {
            return is_essence;
        }

        public void setIs_essence(int is_essence) {
            this.is_essence = is_essence;
        }

        public int getLike_id() {
            return like_id;
        }

        public void setLike_id(int like_id) {
            this.like_id = like_id;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public int getPlay_num() {
            return play_num;
        }

        public void setPlay_num(int play_num) {
            this.play_num = play_num;
        }

        public String getQuestion_user_image() {
            return question_user_image;
        }

        public void setQuestion_user_image(String question_user_image) {
            this.question_user_image = question_user_image;
        }

        public String getRadio() {
            return radio;
        }

        public void setRadio(String radio) {
            this.radio = radio;
        }

        public int getStick() {
            return stick;
        }

        public void setStick(int stick) {
            this.stick = stick;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_image() {
            return user_image;
        }

        /**
         * A second setter for user_image under this spelling; it writes the same field as
         * setUser_image, so either name fills the value that getUser_image returns.
         */
        public void setUser_iamge(String user_image) {
            this.user_image = user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }
    }
}
