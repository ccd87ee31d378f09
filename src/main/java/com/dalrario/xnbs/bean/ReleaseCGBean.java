/*
 * A draft entity mapped to one table row. greenDAO's ReleaseCGBeanDao reads and writes it through
 * these getters and setters, so each field and accessor must keep its name and type for the DAO to
 * compile. The id stays null until the first insert, when the DAO sets it from the row id.
 * pictures and radio are single strings, one column each.
 */
package com.dalrario.xnbs.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A post draft kept on the device, per user; greenDAO stores it through ReleaseCGBeanDao.
 */
@Entity
public class ReleaseCGBean {
    /**
     * A null id lets the insert assign one. AUTOINCREMENT keeps SQLite from reusing ids of deleted
     * rows.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String course_name;
    /**
     * Stored as text here, while the answer types hold course ids as long, so callers must
     * convert.
     */
    private String courseId;
    private String content;
    private String pictures;
    private String radio;

    /**
     * The arguments follow the column order 0 to 6 of ReleaseCGBeanDao.Properties.
     */
    public ReleaseCGBean(Long id, String userId, String course_name, String courseId, String content,
            String pictures, String radio) {
        this.id = id;
        this.userId = userId;
        this.course_name = course_name;
        this.courseId = courseId;
        this.content = content;
        this.pictures = pictures;
        this.radio = radio;
    }

    /**
     * The DAO's readEntity creates the entity with this constructor and then fills each field
     * through its setter.
     */
    public ReleaseCGBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }
}
