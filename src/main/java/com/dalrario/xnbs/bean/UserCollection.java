/*
 * One list mixes kinds: the string object_type tells a row's kind, and object_id is its long id.
 * picture is a single string.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

/**
 * The user's collected posts, questions and experiences.
 */
public class UserCollection extends BaseResult {
    public List<CollectionCourse> data;

    public static class CollectionCourse {
        public long object_id;
        public String object_type;
        public String username;
        public String course_name;
        public String content;
        public String picture;
    }
}
