/*
 * Holds a player status code plus current position and duration as ints.
 */
package com.dalrario.xnbs.bean;

public class AudioPlayerStatus {
    public int status;
    public int currentPosition;
    public int duration;
}
