/*
 * Groups constants: int codes for comment, reply, question and answer message types, and string
 * names for three object types.
 */
package com.dalrario.xnbs.bean;

public class BeanConst {

    public interface MessageType {
        int COMMENT_TYPE = 1;
        int REPLY_TYPE = 2;
        int QUESTION_TYPE = 3;
        int ANSWER_TYPE = 4;
    }

    public interface ObjectType {
        String COURSE_EXPERIENCE = "COURSE_EXPERIENCE";
        String COURSE_QUESTION = "COURSE_QUESTION";
        String COURSE_DYNAMIC = "COURSE_DYNAMIC";
    }


}
