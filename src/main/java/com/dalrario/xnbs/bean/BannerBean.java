/*
 * Public fields are filled by key name, so they must match the answer's keys.
 */
package com.dalrario.xnbs.bean;

/**
 * One home banner: the course it opens and its picture.
 */
public class BannerBean {
    public long courseId;
    public String bannerImage;
}
