/*
 * Holds a comment listing: a code, a message and a list of DataBean comments, each with its
 * author, content, time, image, id and a nested list of ReplyListBean replies. Each reply records
 * its sender and addressee by id and name, along with its content, a time and two integer fields,
 * comm_id and reply_id. The classes only store and return what they are given.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

public class CommentListBean {

    private int code;
    private String msg;
    /**
     * getData returns this same list reference; it is null when never set, so callers should check
     * for null before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int create_user_id;
        private String create_user_name;
        private String content;
        private String create_time;
        private String user_image;
        private int id;
        /**
         * Replies live inside each comment rather than in one flat list, so a comment's replies
         * are reached only through its own getReplyList, which is null when none were set.
         */
        private List<ReplyListBean> replyList;

        public int getCreate_user_id() {
            return create_user_id;
        }

        public void setCreate_user_id(int create_user_id) {
            this.create_user_id = create_user_id;
        }

        public String getCreate_user_name() {
            return create_user_name;
        }

        public void setCreate_user_name(String create_user_name) {
            this.create_user_name = create_user_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }

        /**
         * Reply record naming both sides, create_user and to_user_id with their names, so a line
         * of the form "A replies to B" can be built from this object alone.
         */
        public static class ReplyListBean {

            private int id;
            private int reply_id;
            private int create_user;
            private String create_user_name;
            /**
             * The addressee id is stored next to its display name, but the two are set separately,
             * so nothing keeps them in agreement.
             */
            private int to_user_id;
            private String to_user_name;
            private String reply_content;
            private String create_time;
            /**
             * comm_id and reply_id are plain ints; this class does not check them against any
             * comment or reply id.
             */
            private int comm_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getReply_id() {
                return reply_id;
            }

            public void setReply_id(int reply_id) {
                this.reply_id = reply_id;
            }

            public int getCreate_user() {
                return create_user;
            }

            public void setCreate_user(int create_user) {
                this.create_user = create_user;
            }

            public String getCreate_user_name() {
                return create_user_name;
            }

            public void setCreate_user_name(String create_user_name) {
                this.create_user_name = create_user_name;
            }

            public int getTo_user_id() {
                return to_user_id;
            }

            public void setTo_user_id(int to_user_id) {
                this.to_user_id = to_user_id;
            }

            public String getTo_user_name() {
                return to_user_name;
            }

            public void setTo_user_name(String to_user_name) {
                this.to_user_name = to_user_name;
            }

            public String getReply_content() {
                return reply_content;
            }

            public void setReply_content(String reply_content) {
                this.reply_content = reply_content;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getComm_id() {
                return comm_id;
            }

            public void setComm_id(int comm_id) {
                this.comm_id = comm_id;
            }
        }
    }
}
