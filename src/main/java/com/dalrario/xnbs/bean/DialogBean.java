/*
 * Pairs an Android Dialog with an int priority as two mutable properties; the no-argument
 * constructor leaves dialog null and priority 0, and nothing here orders or shows dialogs.
 */
package com.dalrario.xnbs.bean;

import android.app.Dialog;

public class DialogBean {
    private Dialog dialog;
    private int priority;

    public DialogBean() {
    }

    public DialogBean(Dialog dialog, int priority) {
        this.priority = priority;
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
