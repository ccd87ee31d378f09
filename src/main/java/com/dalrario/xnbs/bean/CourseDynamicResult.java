/*
 * Extends BaseResult with a public list of CourseDynamic posts whose fields are read and written
 * directly. Each CourseDynamic also implements PlayableItem, exposing nick_name as author,
 * user_image as cover, radio as play url and playStatue as the interface's statue value.
 */
package com.dalrario.xnbs.bean;

import com.dalrario.xnbs.media.player.PlayableItem;

import java.util.List;

public class CourseDynamicResult extends BaseResult {

    public List<CourseDynamic> courseDynamic;

    public static class CourseDynamic implements PlayableItem {
        public String content;
        public String course_id;
        public String course_image;
        public String course_name;
        public String create_user;
        /**
         * A boxed Long, so getNID calls toString on it and needs it to be set; an id of 7 gives
         * "7".
         */
        public Long dynamic_id;
        public int is_essence;
        public String nick_name;
        public int orderNumber;
        /**
         * Backing field for getStatue and setStatue; status and publish_status are separate fields
         * that the interface never touches.
         */
        public int playStatue;
        public int publish_status;
        public int status;
        public String user_image;
        public int click_num;
        public String create_time;
        public int play_num;
        public String pictures;
        public String radio;//语音
        public String title;
        public int stick;//置顶标识

        @Override
        public String getNAuthor() {
            return nick_name;
        }

        @Override
        public String getNContent() {
            return content;
        }

        @Override
        public String getNCourseID() {
            return course_id;
        }

        @Override
        public String getNCover() {
            return user_image;
        }

        public String getNID() {
            return dynamic_id.toString();
        }

        @Override
        public String getNPlayUrl() {
            return radio;
        }

        @Override
        public String getNTitle() {
            return title;
        }

        @Override
        public int getStatue() {
            return playStatue;
        }

        @Override
        public void setStatue(int statue) {
            playStatue = statue;
        }
    }
}
