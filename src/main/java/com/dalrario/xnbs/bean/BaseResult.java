/*
 * Subclasses add their payload next to code and msg. An unset code reads 0, not 200, so an answer
 * without a code counts as a failure.
 */
package com.dalrario.xnbs.bean;

/**
 * The envelope of every answer: code 200 is success, msg is the server's text.
 */
public class BaseResult {
    protected int code;
    protected String msg;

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
}
