/*
 * Adds to BaseResult a public list of Result records whose IDs are Strings, unlike the Long IDs in
 * DynamicLikeResult; Result is non-static, so it needs an enclosing instance.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

public class DynamicMessageResult extends BaseResult {
    public List<Result> data;
    public class Result{
        public String message_id;   //通知ID
        public int message_type;
        public String object_id;   //通知内容的ID
        public String object_type;
        public String content;
        public String create_time_des;
        public String course_name;
        public String user_image;
        public String nick_name;
        public int read_status; //消息已读状态
    }
}
