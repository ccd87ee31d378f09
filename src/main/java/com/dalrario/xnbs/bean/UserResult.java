/*
 * The profile is a nested object with snake_case keys. The share link's address, title and text
 * sit at the top level.
 */
package com.dalrario.xnbs.bean;

/**
 * The user's own page: the user, and the app's share link with its title and text.
 */
public class UserResult extends BaseResult {
    public UserInfo user;
    public String shareUrl;
    public String title;
    public String introduce;

    public static class UserInfo {
        public String user_id;
        public String nick_name;
        public String phone;
        public String user_image;
        public int is_murcielago;
        public int review_status;
        public int user_type;

        /** The certification state shown after the entry's name: 1 in review, 3 refused. */
        public String getAuthInfo() {
            // For example, review_status 1 gives "(审核中)" and 3 gives "(未通过)". Any other value,
            // including 0 or 2, gives an empty string, so nothing is appended.
            if (review_status == 1) return "(审核中)";
            if (review_status == 3) return "(未通过)";
            return "";
        }
    }
}
