/*
 * Two mutable fields, where type decides how url is read. An unset type reads 0, so a fresh
 * PicBean counts as a URL row.
 */
package com.dalrario.xnbs.bean;

/**
 * A picture row: type 0 is a URL, type 1 a local file, any other the add button.
 */
public class PicBean {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
