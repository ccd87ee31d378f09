/*
 * Holds a question and its answer in one flat object under data. The question_* and answer_*
 * fields pair up as text, picture and radio strings. like_id and collect_id are the per-user
 * flags; is_essence is also an int flag, and all three read 0 when absent.
 */
package com.dalrario.xnbs.bean;

/**
 * One question with its answer; the flags are 1 for the requesting user.
 */
public class QuestionBean extends BaseResult {
    public DataBean data;

    public static class DataBean {
        public long question_id;
        public String question_des;
        public String question_pic;
        public String question_radio;
        public String create_user_name;
        public String create_time;
        public String answer_des;
        public String answer_pic;
        public String answer_radio;
        public String answer_user_name;
        public String answer_user_image;
        public int is_essence;
        public int like_id;
        public int collect_id;
    }
}
