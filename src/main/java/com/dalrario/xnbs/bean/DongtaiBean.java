/*
 * Holds a code, a msg, a single DataBean record and a top-level course_id. Each member is a
 * private field with a plain getter and setter and no checks. Unlike the list-based beans beside
 * it, data here is one object, not a List. Flags and counters in DataBean are raw ints whose
 * meaning this class never decides.
 */
package com.dalrario.xnbs.bean;

/**
 * 课程动态bean
 */
public class DongtaiBean {

    private int code;
    private String msg;
    private DataBean data;
    /**
     * Separate from DataBean.course_id; nothing here keeps the two equal, so code that reads one
     * must not assume the other matches.
     */
    private int course_id;

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain record of one item; each number is an int, so a value above Integer.MAX_VALUE cannot
     * be held in these fields.
     */
    public static class DataBean {

        private int dynamic_id;
        private int course_id;
        private int create_user;
        /**
         * Kept as the raw string; no date parsing or format check happens here.
         */
        private String create_time;
        private String title;
        private String content;
        /**
         * stick, is_essence, status and publish_status are raw ints that this class never checks,
         * so any int is accepted.
         */
        private int stick;
        private int is_essence;
        /**
         * A single String rather than a list, unlike the List<String> image fields in
         * DetailsBeanForAdapter; this class does no splitting.
         */
        private String pictures;
        private String radio;
        /**
         * like_id and collect_id are ints here but longs in ExperienceBean.DataBean, so the
         * same-named IDs have different widths across these beans.
         */
        private int like_id;
        private int status;
        /**
         * An int here but a String in DetailsBeanForAdapter, so moving it across needs a
         * conversion such as String.valueOf.
         */
        private int play_num;
        private int collect_id;
        private String user_image;
        private String create_user_name;
        private int click_num;
        private int publish_status;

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

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        public String getCreate_user_name() {
            return create_user_name;
        }

        public void setCreate_user_name(String create_user_name) {
            this.create_user_name = create_user_name;
        }

        public int getLike_id() {
            return like_id;
        }

        public void setLike_id(int like_id) {
            this.like_id = like_id;
        }

        public int getDynamic_id() {
            return dynamic_id;
        }

        public void setDynamic_id(int dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getCreate_user() {
            return create_user;
        }

        public void setCreate_user(int create_user) {
            this.create_user = create_user;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStick() {
            return stick;
        }

        public void setStick(int stick) {
            this.stick = stick;
        }

        public int getIs_essence() {
            return is_essence;
        }

        public void setIs_essence(int is_essence) {
            this.is_essence = is_essence;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getRadio() {
            return radio;
        }

        public void setRadio(String radio) {
            this.radio = radio;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPublish_status() {
            return publish_status;
        }

        public void setPublish_status(int publish_status) {
            this.publish_status = publish_status;
        }

        public int getPlay_num() {
            return play_num;
        }

        public void setPlay_num(int play_num) {
            this.play_num = play_num;
        }
    }
}
