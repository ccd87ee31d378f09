/*
 * Serializable holder for one string, set through the constructor.
 */
package com.dalrario.xnbs.bean;

import java.io.Serializable;

public class Audio implements Serializable {
    public Audio(String data) {
        this.data = data;
    }

    public String data;
}
