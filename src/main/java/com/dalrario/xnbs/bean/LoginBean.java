/*
 * Unlike the other answers, it doesn't extend BaseResult. It has msg but no code field, so success
 * can't be read from it alone. user is filled from a nested object.
 */
package com.dalrario.xnbs.bean;

/**
 * The answer to logging in, registering or resetting the password: the token and the user, which
 * UserSession keeps.
 */
public class LoginBean {
    public String token;
    public String msg;
    public UserBean user;

    public static class UserBean {
        public String userId;
        public String phone;
        public String nickName;
        public String userImage;
        public int userType;
        public int reviewStatus;
        /** 1 when the user is a certified teacher. */
        public int isMurcielago;
    }
}
