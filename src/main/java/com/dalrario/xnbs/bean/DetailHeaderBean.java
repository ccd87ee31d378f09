/*
 * Holds a course header result: a course id, name and image, a code and message, a user id and
 * image, and a currCreate integer, each with a plain getter and setter.
 */
package com.dalrario.xnbs.bean;

public class DetailHeaderBean {

    private int courseId;
    private String courseName;
    private String courseImage;
    private int code;
    /**
     * Kept as a String while courseId and currCreate are ints, so comparing it with the int user
     * ids in other beans needs a conversion such as Integer.parseInt.
     */
    private String userId;
    private String msg;
    private int currCreate;
    private String userImage;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCurrCreate() {
        return currCreate;
    }

    public void setCurrCreate(int currCreate) {
        this.currCreate = currCreate;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
