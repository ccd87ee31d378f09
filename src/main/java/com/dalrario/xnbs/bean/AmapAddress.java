/*
 * Result type that adds an address and its latitude and longitude, all stored as strings.
 */
package com.dalrario.xnbs.bean;

public class AmapAddress extends BaseResult {
    public String address;
    public String latitude;
    public String longitude;
}
