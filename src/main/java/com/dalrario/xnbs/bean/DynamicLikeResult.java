/*
 * Adds to BaseResult a public list of Result records; Result is a non-static inner class, so
 * creating one needs an enclosing DynamicLikeResult.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

public class DynamicLikeResult extends BaseResult {
    public List<Result> data;
    public class Result{
        public Long id;//点赞ID
        public Long object_id;//点赞对象的ID
        public String object_type;//点赞的内容类型
        public String content;//点赞的内容
        public String create_time;//点赞的时间
        public String user_image;
        public String nick_name;
        public String course_name;
    }
}
