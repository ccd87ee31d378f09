/*
 * One check field backs two pairs of accessors: isClicked and setClicked, and ICheckData's
 * getCheck and setCheck. A check-list widget and the other code therefore always see the same
 * state. getValue gives the shown name and getID the id.
 */
package com.dalrario.xnbs.bean;

import com.valtatia.tzlib.widget.check.view.ICheckData;

/**
 * A course category offered when creating a course; clicked is its check state.
 */
public class LessonCategoryBean implements ICheckData {
    public int course_type_id;
    public String course_type_name;
    /**
     * Starts false, so a freshly parsed category is unchecked until something sets it.
     */
    private boolean check;

    public boolean isClicked() {
        return check;
    }

    public void setClicked(boolean clicked) {
        this.check = clicked;
    }

    @Override
    public boolean getCheck() {
        return check;
    }

    @Override
    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String getValue() {
        return course_type_name;
    }

    @Override
    public int getID() {
        return course_type_id;
    }
}
