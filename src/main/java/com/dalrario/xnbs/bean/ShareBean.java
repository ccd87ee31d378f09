/*
 * Both this class and DataBean are Serializable, so the whole share can travel in an Intent extra
 * or a Bundle. Every field is a string.
 */
package com.dalrario.xnbs.bean;

import java.io.Serializable;

/**
 * What a share sends: title, text, link and thumbnail.
 */
public class ShareBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public String title;
        public String description;
        public String url;
        public String img;
    }
}
