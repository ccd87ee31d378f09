/*
 * One experience post under data. pictures and radios are each a single string. like_id,
 * collect_id and is_essence are int flags that read 0 when absent.
 */
package com.dalrario.xnbs.bean;

/**
 * One experience post; the flags are 1 for the requesting user.
 */
public class XindeBean extends BaseResult {
    public DataBean data;

    public static class DataBean {
        public long experience_id;
        public String content;
        public String pictures;
        public String radios;
        public String create_user_name;
        public String user_image;
        public String create_time;
        public int is_essence;
        public int like_id;
        public int collect_id;
    }
}
