/*
 * Carries a response with a numeric code, a message and a list of DataBean entries, each pairing
 * one question with its answer, the people involved, times and counters. Every field sits behind a
 * getter and setter that store and return the value unchanged, with no checks or copying.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

public class AnswerBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returned as stored; it is null until setData runs or something fills the field, so callers
     * should check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without an outer AnswerBean; it has only the
     * implicit no-argument constructor, and every field starts as 0 or null until set.
     */
    public static class DataBean {

        /**
         * Ids such as this one, course_id, like_id and question_id are ints, so an unset id reads
         * as 0 rather than null.
         */
        private int collect_id;
        private int course_id;
        /**
         * Times are kept as strings; nothing here parses, compares or orders them.
         */
        private String create_time;
        private int create_user;
        private String create_user_name;
        private int like_id;
        private String question_des;
        private int question_id;
        /**
         * The _pic and _radio fields for question and answer are plain strings stored without any
         * format check.
         */
        private String question_pic;
        private String question_radio;
        private String answer_des;
        private String answer_pic;
        private String answer_radio;
        /**
         * The answering user's int id, name and image are separate fields, so each must be set on
         * its own and nothing keeps them consistent.
         */
        private int answer_user;
        private String answer_user_name;
        private String answer_user_image;
        private String answer_time;
        /**
         * A plain int with no increment method here; the count changes only when setClick_num
         * overwrites it.
         */
        private int click_num;
        /**
         * question_status, is_essence, is_creater and status are ints whose values this class does
         * not interpret or restrict.
         */
        private int question_status;
        private int is_essence;
        private int is_creater;
        private int status;

        public int getCollect_id() {
            return collect_id;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getCreate_user() {
            return create_user;
        }

        public String getCreate_user_name() {
            return create_user_name;
        }

        public int getLike_id() {
            return like_id;
        }

        public String getQuestion_des() {
            return question_des;
        }

        public int getQuestion_id() {
            return question_id;
        }

        public String getQuestion_pic() {
            return question_pic;
        }

        public String getQuestion_radio() {
            return question_radio;
        }

        public String getAnswer_des() {
            return answer_des;
        }

        public String getAnswer_pic() {
            return answer_pic;
        }

        public String getAnswer_radio() {
            return answer_radio;
        }

        public int getAnswer_user() {
            return answer_user;
        }

        public String getAnswer_user_name() {
            return answer_user_name;
        }

        public String getAnswer_user_image() {
            return answer_user_image;
        }

        public String getAnswer_time() {
            return answer_time;
        }

        public int getClick_num() {
            return click_num;
        }

        public int getQuestion_status() {
            return question_status;
        }


        public int getIs_essence() {
            return is_essence;
        }

        public int getIs_creater() {
            return is_creater;
        }

        public int getStatus() {
            return status;
        }

        public void setCollect_id(int collect_id) {
            this.collect_id = collect_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_user(int create_user) {
            this.create_user = create_user;
        }

        public void setCreate_user_name(String create_user_name) {
            this.create_user_name = create_user_name;
        }

        public void setLike_id(int like_id) {
            this.like_id = like_id;
        }

        public void setQuestion_des(String question_des) {
            this.question_des = question_des;
        }

        public void setQuestion_id(int question_id) {
            this.question_id = question_id;
        }

        public void setQuestion_pic(String question_pic) {
            this.question_pic = question_pic;
        }

        public void setQuestion_radio(String question_radio) {
            this.question_radio = question_radio;
        }

        public void setAnswer_des(String answer_des) {
            this.answer_des = answer_des;
        }

        public void setAnswer_pic(String answer_pic) {
            this.answer_pic = answer_pic;
        }

        public void setAnswer_radio(String answer_radio) {
            this.answer_radio = answer_radio;
        }

        public void setAnswer_user(int answer_user) {
            this.answer_user = answer_user;
        }

        public void setAnswer_user_name(String answer_user_name) {
            this.answer_user_name = answer_user_name;
        }

        public void setAnswer_user_image(String answer_user_image) {
            this.answer_user_image = answer_user_image;
        }

        public void setAnswer_time(String answer_time) {
            this.answer_time = answer_time;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
        }

        public void setQuestion_status(int question_status) {
            this.question_status = question_status;
        }

        public void setIs_essence(int is_essence) {
            this.is_essence = is_essence;
        }

        public void setIs_creater(int is_creater) {
            this.is_creater = is_creater;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
