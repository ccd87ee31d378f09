/*
 * Rows keep each value as the server sent it: strings for the text, media, name and time, a long
 * id, and an int is_essence flag. Nothing is parsed here.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

/**
 * Questions to a course that wait for the teacher's answer.
 */
public class NoAnswerBean extends BaseResult {
    public List<DataBean> data;

    public static class DataBean {
        public long question_id;
        public String question_des;
        public String question_pic;
        public String question_radio;
        public String user_image;
        public String create_user_name;
        public String create_time;
        public int is_essence;
    }
}
