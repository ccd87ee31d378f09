/*
 * The form's values are kept as strings, price and times included, so nothing is parsed into
 * numbers or dates here. Only courseCategory is numeric; for example, the third category sends 3.
 */
package com.dalrario.xnbs.bean;

/**
 * The new course form; ApiRequests.createCourse sends every field under its own name.
 */
public class CreateLessonParam {
    public String userId;
    public String courseName;
    public String courseIntroduce;
    public String serviceForm;
    public String serviceIntroduce;
    public String price;
    public String startTime;
    public String endTime;
    public String courseImage;
    /** Category position + 1; the first category is the one checked when the form opens. */
    public int courseCategory = 1;
}
