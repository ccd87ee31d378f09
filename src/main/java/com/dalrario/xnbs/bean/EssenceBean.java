/*
 * Declares an empty class with no fields or methods.
 */
package com.dalrario.xnbs.bean;

public class EssenceBean {
}
