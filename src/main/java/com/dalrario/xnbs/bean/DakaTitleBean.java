/*
 * Wraps a course type id and name as an ICheckData item, so code working with ICheckData reads the
 * item's label from getValue and toggles its isCheck flag through setCheck.
 */
package com.dalrario.xnbs.bean;

import com.valtatia.tzlib.widget.check.view.ICheckData;

public final class DakaTitleBean implements ICheckData {
    public final int getCourse_type_id() {
        return course_type_id;
    }

    public final void setCourse_type_id(int course_type_id) {
        this.course_type_id = course_type_id;
    }

    public final String getCourse_type_name() {
        return course_type_name;
    }

    public final void setCourse_type_name(String course_type_name) {
        this.course_type_name = course_type_name;
    }

    private int course_type_id;
    private String course_type_name;
    private boolean isCheck;

    @Override
    public boolean getCheck() {
        return this.isCheck;
    }

    /**
     * Delegates to the default getID in ICheckData.DefaultImpls, passing this item, rather than
     * returning course_type_id.
     */
    @Override
    public int getID() {
        return ICheckData.DefaultImpls.getID(this);
    }

    @Override
    public String getValue() {
        return course_type_name;
    }

    @Override
    public void setCheck(boolean check) {
        this.isCheck = check;
    }
}
